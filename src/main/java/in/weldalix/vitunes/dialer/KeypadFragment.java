/*
 * In-call keypad screen. Each key press appends its character to the number field and also plays
 * the matching DTMF tone on CallManager's ongoing call. The same onClick also handles the delete,
 * close and answer controls. A text watcher switches the view between the caller name and status
 * and the delete control, depending on whether the field holds any text. The name and status text
 * are kept in fields, so values passed to updateName or updateTimer before the view exists are
 * shown once onCreateView runs. That method also applies the custom background and the layout
 * variant read from AppSettings.
 */
package in.weldalix.vitunes.dialer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import app.binding.KeypadBinding;
import app.prefs.AppSettings;

@RequiresApi(api = Build.VERSION_CODES.M)
public class KeypadFragment extends Fragment implements View.OnClickListener {

    /**
     * Created in onCreateView and null before then, which is why the update methods wrap their
     * view access in try blocks.
     */
    private KeypadBinding mBinding;
    /**
     * Kept so that a name supplied before the view is inflated is still shown when onCreateView
     * sets contactNameText.
     */
    private String contactName = "";
    /**
     * Status line text, starting with the default calling message; updateTimer replaces it and
     * onCreateView shows the current value.
     */
    private String timer = "Calling mobile...";


    /**
     * One listener serves every keypad view; the branch is chosen by comparing the clicked view by
     * identity against each binding view, and all twelve key branches follow the same steps.
     */
    @Override
    public void onClick(View view) {


        if (view == mBinding.digitOne) { //1
            String number = "1";
            // An empty field yields just the pressed character; otherwise the character is
            // appended, so "12" followed by the 3 key becomes "123".
            if (!mBinding.numberInput.getText().toString().isEmpty()) {
                number = mBinding.numberInput.getText().toString() + "1";
            }

            // The tone is played, post-dial continues and the tone is stopped, all at once; any
            // exception, for example ongoingCall being null, is only logged, and the digit is
            // still added to the field below.
            try {
                CallManager.getInstance().ongoingCall.playDtmfTone('1');
                CallManager.getInstance().ongoingCall.postDialContinue(true);
                CallManager.getInstance().ongoingCall.stopDtmfTone();
            } catch (Exception ex) {
                Log.e(TAG, "onClick: ", ex);
            }

            // setText fires the TextWatcher, which moves the cursor to the end, hides the caller
            // info and status and shows the delete control.
            mBinding.numberInput.setText(number);
        } else if (view == mBinding.digitTwo) { //2

            String number = "2";
            if (!mBinding.numberInput.getText().toString().isEmpty()) {
                number = mBinding.numberInput.getText().toString() + "2";
            }
            try {
                CallManager.getInstance().ongoingCall.playDtmfTone('2');
                CallManager.getInstance().ongoingCall.postDialContinue(true);
                CallManager.getInstance().ongoingCall.stopDtmfTone();
            } catch (Exception ex) {
                Log.e(TAG, "onClick: ", ex);
            }
            mBinding.numberInput.setText(number);
        } else if (view == mBinding.digitThree) { //3

            String number = "3";
            if (!mBinding.numberInput.getText().toString().isEmpty()) {
                number = mBinding.numberInput.getText().toString() + "3";
            }
            try {
                CallManager.getInstance().ongoingCall.playDtmfTone('3');
                CallManager.getInstance().ongoingCall.postDialContinue(true);
                CallManager.getInstance().ongoingCall.stopDtmfTone();
            } catch (Exception ex) {
                Log.e(TAG, "onClick: ", ex);
            }
            mBinding.numberInput.setText(number);
        } else if (view == mBinding.digitFour) { //4

            String number = "4";
            if (!mBinding.numberInput.getText().toString().isEmpty()) {
                number = mBinding.numberInput.getText().toString() + "4";
            }
            try {
                CallManager.getInstance().ongoingCall.playDtmfTone('4');
                CallManager.getInstance().ongoingCall.postDialContinue(true);
                CallManager.getInstance().ongoingCall.stopDtmfTone();
            } catch (Exception ex) {
                Log.e(TAG, "onClick: ", ex);
            }
            mBinding.numberInput.setText(number);
        } else if (view == mBinding.digitFive) { //5

            String number = "5";
            if (!mBinding.numberInput.getText().toString().isEmpty()) {
                number = mBinding.numberInput.getText().toString() + "5";
            }
            try {
                CallManager.getInstance().ongoingCall.playDtmfTone('5');
                CallManager.getInstance().ongoingCall.postDialContinue(true);
                CallManager.getInstance().ongoingCall.stopDtmfTone();
            } catch (Exception ex) {
                Log.e(TAG, "onClick: ", ex);
            }
            mBinding.numberInput.setText(number);
        } else if (view == mBinding.digitSix) { //6

            String number = "6";
            if (!mBinding.numberInput.getText().toString().isEmpty()) {
                number = mBinding.numberInput.getText().toString() + "6";
            }
            try {
                CallManager.getInstance().ongoingCall.playDtmfTone('6');
                CallManager.getInstance().ongoingCall.postDialContinue(true);
                CallManager.getInstance().ongoingCall.stopDtmfTone();
            } catch (Exception ex) {
                Log.e(TAG, "onClick: ", ex);
            }
            mBinding.numberInput.setText(number);
        } else if (view == mBinding.digitSeven) { //7

            String number = "7";
            if (!mBinding.numberInput.getText().toString().isEmpty()) {
                number = mBinding.numberInput.getText().toString() + "7";
            }
            try {
                CallManager.getInstance().ongoingCall.playDtmfTone('7');
                CallManager.getInstance().ongoingCall.postDialContinue(true);
                CallManager.getInstance().ongoingCall.stopDtmfTone();
            } catch (Exception ex) {
                Log.e(TAG, "onClick: ", ex);
            }
            mBinding.numberInput.setText(number);
        } else if (view == mBinding.digitEight) { //8

            String number = "8";
            if (!mBinding.numberInput.getText().toString().isEmpty()) {
                number = mBinding.numberInput.getText().toString() + "8";
            }
            try {
                CallManager.getInstance().ongoingCall.playDtmfTone('8');
                CallManager.getInstance().ongoingCall.postDialContinue(true);
                CallManager.getInstance().ongoingCall.stopDtmfTone();
            } catch (Exception ex) {
                Log.e(TAG, "onClick: ", ex);
            }
            mBinding.numberInput.setText(number);
        } else if (view == mBinding.digitNine) { //9

            String number = "9";
            if (!mBinding.numberInput.getText().toString().isEmpty()) {
                number = mBinding.numberInput.getText().toString() + "9";
            }
            try {
                CallManager.getInstance().ongoingCall.playDtmfTone('9');
                CallManager.getInstance().ongoingCall.postDialContinue(true);
                CallManager.getInstance().ongoingCall.stopDtmfTone();
            } catch (Exception ex) {
                Log.e(TAG, "onClick: ", ex);
            }
            mBinding.numberInput.setText(number);
        } else if (view == mBinding.digitStar) { //*

            String number = "*";
            if (!mBinding.numberInput.getText().toString().isEmpty()) {
                number = mBinding.numberInput.getText().toString() + "*";
            }
            try {
                CallManager.getInstance().ongoingCall.playDtmfTone('*');
                CallManager.getInstance().ongoingCall.postDialContinue(true);
                CallManager.getInstance().ongoingCall.stopDtmfTone();
            } catch (Exception ex) {
                Log.e(TAG, "onClick: ", ex);
            }
            mBinding.numberInput.setText(number);
        } else if (view == mBinding.digitZero) { //0

            String number = "0";
            if (!mBinding.numberInput.getText().toString().isEmpty()) {
                number = mBinding.numberInput.getText().toString() + "0";
            }
            try {
                CallManager.getInstance().ongoingCall.playDtmfTone('0');
                CallManager.getInstance().ongoingCall.postDialContinue(true);
                CallManager.getInstance().ongoingCall.stopDtmfTone();
            } catch (Exception ex) {
                Log.e(TAG, "onClick: ", ex);
            }
            mBinding.numberInput.setText(number);
        } else if (view == mBinding.digitHash) { //#

            String number = "#";
            if (!mBinding.numberInput.getText().toString().isEmpty()) {
                number = mBinding.numberInput.getText().toString() + "#";
            }
            try {
                CallManager.getInstance().ongoingCall.playDtmfTone('#');
                CallManager.getInstance().ongoingCall.postDialContinue(true);
                CallManager.getInstance().ongoingCall.stopDtmfTone();
            } catch (Exception ex) {
                Log.e(TAG, "onClick: ", ex);
            }
            mBinding.numberInput.setText(number);
        } else if (view == mBinding.deleteButton) { //Delete
            // Removes only the last character, so "123" becomes "12"; an empty field is skipped,
            // which keeps deleteCharAt from being called with index -1.
            if (!mBinding.numberInput.getText().toString().isEmpty()) {
                StringBuilder name = new StringBuilder(mBinding.numberInput.getText().toString());
                name.deleteCharAt(name.length() - 1);
                // When this removes the last remaining character, the watcher shows the caller
                // info and status again and hides the delete control.
                mBinding.numberInput.setText(name);

            }
        } else if (view == mBinding.closeButton || view == mBinding.closeText) {
            // Closing the keypad goes through the host activity's back handling rather than
            // removing the fragment here.
            getActivity().onBackPressed();
        } else if (view == mBinding.answerButton || view == mBinding.answerLayout) { //Answer

            // Answering is delegated to CallActivity with the host activity.
            CallActivity.answerCall(getActivity());
        }
    }

    /**
     * The fully qualified class name, used as the log tag by the DTMF error logging in onClick.
     */
    private static final String TAG = KeypadFragment.class.getName();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        // Inflated without a parent container; the root is returned at the end for the fragment to
        // attach.
        mBinding = KeypadBinding.inflate(inflater);
        // Every key and control below routes to this fragment's onClick.
        mBinding.digitOne.setOnClickListener(this);
        mBinding.digitTwo.setOnClickListener(this);
        mBinding.digitThree.setOnClickListener(this);
        mBinding.digitFour.setOnClickListener(this);
        mBinding.digitFive.setOnClickListener(this);
        mBinding.digitSix.setOnClickListener(this);
        mBinding.digitSeven.setOnClickListener(this);
        mBinding.digitEight.setOnClickListener(this);
        mBinding.digitNine.setOnClickListener(this);
        mBinding.digitStar.setOnClickListener(this);
        mBinding.digitZero.setOnClickListener(this);
        mBinding.digitHash.setOnClickListener(this);

        mBinding.deleteButton.setOnClickListener(this);
        mBinding.closeButton.setOnClickListener(this);
        mBinding.closeText.setOnClickListener(this);
        mBinding.answerButton.setOnClickListener(this);
        mBinding.answerLayout.setOnClickListener(this);

        // A long press clears the whole field; the watcher then shows the caller info again.
        // Returning false leaves the event unconsumed, so the normal click may still follow, and
        // the delete branch then sees an empty field and does nothing.
        mBinding.deleteButton.setOnLongClickListener(view -> {

            mBinding.numberInput.setText("");
            mBinding.deleteLayout.setVisibility(View.GONE);
            return false;
        });

        // Only afterTextChanged does any work: it keeps the visibility of the views in step with
        // the field's contents.
        mBinding.numberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Moving the selection to the end keeps the cursor after the last digit, because
                // each key press replaces the whole text.
                if (mBinding.numberInput.getText().length() > 0) {
                    mBinding.numberInput.setSelection(mBinding.numberInput.getText().length());
                    mBinding.callerInfoLayout.setVisibility(View.GONE);
                    mBinding.callStatusText.setVisibility(View.GONE);
                    mBinding.deleteLayout.setVisibility(View.VISIBLE);
                } else {
                    mBinding.callerInfoLayout.setVisibility(View.VISIBLE);
                    mBinding.callStatusText.setVisibility(View.VISIBLE);
                    mBinding.deleteLayout.setVisibility(View.GONE);
                }
            }
        });
        // The field takes focus but the soft keyboard is suppressed, so text arrives only through
        // the keypad buttons.
        mBinding.numberInput.requestFocus();
        mBinding.numberInput.setShowSoftInputOnFocus(false);
        // Applies any name and status stored by updateName or updateTimer before the view existed.
        mBinding.contactNameText.setText(contactName);
        mBinding.callStatusText.setText(timer);

        // Same visibility rule as the watcher, applied once here because the watcher fires only on
        // later text changes.
        if (mBinding.numberInput.getText().length() > 0) {

            mBinding.callerInfoLayout.setVisibility(View.GONE);
            mBinding.callStatusText.setVisibility(View.GONE);
            mBinding.deleteLayout.setVisibility(View.VISIBLE);
        } else {

            mBinding.callerInfoLayout.setVisibility(View.VISIBLE);
            mBinding.callStatusText.setVisibility(View.VISIBLE);
            mBinding.deleteLayout.setVisibility(View.GONE);
        }

        // Runs after the views are wired, because it changes the visibility of the background and
        // layout views in the binding.
        checkForBackgroundImage();

        return mBinding.getRoot();
    }

    /**
     * Stores the name first; if the binding is not ready, the exception is swallowed and the
     * stored name appears in onCreateView.
     */
    public void updateName(String name) {
        this.contactName = name;
        try {
            mBinding.contactNameText.setText(contactName);
        } catch (Exception e) {
        }
    }

    /**
     * Stores the value as passed and refreshes both the name and the status; a null or empty time
     * shows the default calling text on screen.
     */
    public void updateTimer(String time) {
        this.timer = time;
        try {
            mBinding.contactNameText.setText(contactName);
            if (!TextUtils.isEmpty(time)) {
                mBinding.callStatusText.setText(time);
            } else {
                mBinding.callStatusText.setText("Calling mobile...");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Decodes the image at path, halving its size while it stays at least width x height.
     */
    private static Bitmap getSampledBitmap(String path, int width, int height) {
        // The first pass only reads the image's dimensions into outWidth and outHeight, without
        // allocating any pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // The sample size doubles while the halved image still covers the target: 4320x7680
        // against a 1080x1920 screen gives 2, then 4 (1080x1920), and stops before 8, so the
        // result is 4.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // The second pass decodes the real pixels at that power-of-two sample size.
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Settings are re-read on each call; when the custom background is disabled, the image and
     * overlay visibility are left as the layout set them.
     */
    private void checkForBackgroundImage() {
        AppSettings appPrefs = new AppSettings(getActivity());
        boolean isCustomBackgroundEnabled = appPrefs.getCustomCallBgEnabled();
        if (isCustomBackgroundEnabled) {
            mBinding.backgroundImage.setVisibility(View.VISIBLE);
            // The full screen size in pixels is the sampling target, so the decoded bitmap is
            // never reduced below the screen in both dimensions.
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int mWidth = displayMetrics.widthPixels;
            int mHeight = displayMetrics.heightPixels;

            // Decodes only when a path is saved; otherwise the image view is made visible without
            // a new bitmap.
            if (!TextUtils.isEmpty(appPrefs.getCustomCallBgPath()))
                mBinding.backgroundImage.setImageBitmap(getSampledBitmap(
                        appPrefs.getCustomCallBgPath(), mWidth, mHeight));

            // The overlay appears only for the exact type "MySavedBackground"; equals is called on
            // the saved value, so it must not be null here.
            String savedState = appPrefs.getCustomCallBgType();
            if (savedState.equals("MySavedBackground"))
                mBinding.backgroundOverlay.setVisibility(View.VISIBLE);
            else
                mBinding.backgroundOverlay.setVisibility(View.GONE);
        }

        // Pick the layout variant matching the saved time slot resource
        int videoTimeSlot = appPrefs.getVideoTimeSlot();
        // Only this exact stored value selects the alternate layout; any other value, including an
        // unset default, gives the default layout.
        if(videoTimeSlot == 2131558652){
            mBinding.defaultLayout.setVisibility(View.GONE);
            mBinding.alternateLayout.setVisibility(View.VISIBLE);
        } else {
            mBinding.defaultLayout.setVisibility(View.VISIBLE);
            mBinding.alternateLayout.setVisibility(View.GONE);
        }

    }
}
