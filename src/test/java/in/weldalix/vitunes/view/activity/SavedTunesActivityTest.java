/*
 * Checks SavedTunesActivity against the shared backend. signIn gives the package a signature and a
 * fixed ANDROID_ID, logs in MOBILE by requesting an OTP and validating the code the backend
 * issued, and stores the number in AppSettings. The test adds a tune to the history through
 * ApiCallManager, opens the screen and waits for the single row. It then removes the row through
 * the confirmation dialog and waits for the list to empty. await pumps the main looper while
 * requests finish, and clickText finds dialog buttons by their text.
 */
package in.weldalix.vitunes.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.pm.Signature;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import api.ApiCallManager;
import app.callback.EmailOtpCallback;
import app.callback.OtpResultListener;
import app.prefs.AppSettings;
import backend.BackendServer;
import backend.SharedBackend;
import in.weldalix.vitunes.R;
import in.weldalix.vitunes.model.apimodel.response.MyTunesResponse;
import in.weldalix.vitunes.model.apimodel.response.SendOTPResponse;
import in.weldalix.vitunes.model.apimodel.response.ValidateOTPResponse;

/**
 * Saved tunes: a tune in the user's history on the backend shows under My Tunes, and removing it
 * there takes it out of the history and the list.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedTunesActivityTest {

    /**
     * Fixed, so every run of this class signs in the same user.
     */
    private static final String MOBILE = "9811100003";
    private Application app;

    /**
     * Polls up to 1500 times with a 10 ms sleep, roughly 15 seconds plus idle time, and returns
     * without failing when time runs out; callers assert afterwards. The last idle runs callbacks
     * posted just as the condition became true.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(new byte[] {1, 2, 3})};
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "saved-tunes-device");
        BackendServer backend = SharedBackend.get(app);
        ApiCallManager api = ApiCallManager.Companion.getInstance(app);
        // Both callbacks store a value, so a failed send ends the wait early instead of running it
        // to its limit.
        AtomicReference<Object> sent = new AtomicReference<>();
        api.callSendOtp(MOBILE, 3, new EmailOtpCallback() {
            @Override public void onSuccess(SendOTPResponse response) { sent.set("ok"); }
            @Override public void onFailure(String message) { sent.set(message); }
        });
        await(() -> sent.get() != null);
        AtomicReference<Object> validated = new AtomicReference<>();
        // Validates with the code the backend just issued for MOBILE, read straight from the
        // server.
        api.callValidateOtp(MOBILE, backend.lastOtp(MOBILE), false, new OtpResultListener() {
            @Override public void onValidateOtpResponse(ValidateOTPResponse response, int statusCode) { validated.set(response); }
            @Override public void onOtpFailure(String message) { validated.set(message); }
        });
        await(() -> validated.get() != null);
        // Written after validation, so AppSettings holds the signed-in number by the time the
        // screen opens.
        new AppSettings(app).setUserNumber(MOBILE);
    }

    /**
     * Returns -1 while no adapter is set, so a wait for 0 cannot pass on a list that has not been
     * filled yet.
     */
    private int tunes(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void aTuneInTheHistoryShowsAndCanBeRemoved() throws Exception {
        MyTunesResponse.DataBean.ContentDataBean tune = new MyTunesResponse.DataBean.ContentDataBean();
        tune.set_Id("ct-1003");
        tune.setContentId("ct-1003");
        tune.setContent_title("Barish");
        // addToHistory takes no callback, so a fixed 300 ms sleep gives the request time to reach
        // the backend before the screen loads.
        ApiCallManager.Companion.getInstance(app).addToHistory(tune);
        Thread.sleep(300);

        SavedTunesActivity activity = Robolectric.buildActivity(SavedTunesActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvTunes);
        assertNotNull(list);
        await(() -> tunes(list) == 1);
        assertEquals(1, tunes(list));

        // Exact width and an AT_MOST height of 1920 let the list lay out, so row 0 has a view
        // holder for the click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_remove).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The dialog's positive button is found by its string inside the dialog's own window.
        clickText((ViewGroup) confirm.getWindow().getDecorView(), app.getString(R.string.remove_vi_tune_dialog_positive_button));
        await(() -> tunes(list) == 0);

        assertEquals(0, tunes(list));
    }

    /**
     * Depth-first over the children: clicks the first TextView whose text equals text and returns
     * performClick's result, or returns false when nothing matches. The caller ignores the result,
     * so a missing button shows up as the list never emptying.
     */
    static boolean clickText(ViewGroup root, String text) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            // contentEquals compares the characters of the CharSequence, so styled text matches by
            // its content.
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return child.performClick();
            }
            if (child instanceof ViewGroup && clickText((ViewGroup) child, text)) {
                return true;
            }
        }
        return false;
    }
}
