/*
 * Seeds one downloaded video and two contact assignments that point at it for the current user. It
 * then opens the applied-tunes screen and deletes the tune through its row's delete icon and the
 * confirmation dialog. The list shows a default entry first, so the tune sits at adapter position
 * 1. After the main looper drains, the list has shrunk by one, no contact names remain for the
 * video id, and the file is gone from disk.
 */
package in.weldalix.vitunes.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.config.DBManager;
import app.prefs.AppSettings;
import in.weldalix.vitunes.R;
import in.weldalix.vitunes.model.dbmodel.ContactInfo;
import in.weldalix.vitunes.model.dbmodel.VideoInfo;

/**
 * Saved tunes: a downloaded tune set for contacts is listed among the applied tunes and can be
 * deleted there, which drops its assignments and its file.
 */
@RunWith(RobolectricTestRunner.class)
public class AppliedRingtoneViewAllActivityTest {

    @Test
    public void aDownloadedTuneCanBeDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new AppSettings(app).setUserNumber("9811100005");
        File file = new File(app.getFilesDir(), "ct-1003.mp4");
        // createNewFile returns true only when the file did not already exist, so a leftover file
        // from an earlier run fails here.
        assertTrue(file.createNewFile());
        VideoInfo video = new VideoInfo();
        video.setVideoId("ct-1003");
        video.setVideoTitle("Barish");
        video.setUserMobile("9811100005");
        video.setLocalUrl(file.getPath());
        DBManager db = DBManager.getInstance(app);
        db.insertVideoInfo(video);
        // Both assignments carry the same video id, file path and user number, so deleting the
        // tune must clear both of them.
        db.insertContact(new ContactInfo("Asha", "9876500001", "", "ct-1003", file.getPath(), 0, "9811100005"));
        db.insertContact(new ContactInfo("Bala", "9876500002", "", "ct-1003", file.getPath(), 0, "9811100005"));

        AppliedRingtoneViewAllActivity activity = Robolectric.buildActivity(AppliedRingtoneViewAllActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The list is measured and laid out by hand at 1080 wide and up to 1920 tall. View holders
        // exist only after layout, and without this step findViewHolderForAdapterPosition returns
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount()); // the default entry, then the tune
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_delete).performClick();
        // The helper clicks the view in the latest dialog whose text equals the "yes" string.
        SavedTunesActivityTest.clickText((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.txt_yes));
        // Idling runs the deletion work posted to the main thread before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(0, db.getContactNamesByVideoId("ct-1003").size());
        assertFalse(file.exists());
    }
}
