/*
 * Lets the user title a recorded clip, transcodes it into the app cache, records it in the local
 * database and returns the result to the caller. onCreate binds views, reads the clip path from
 * the launching intent and enables submit only once the title is long enough. A valid submit
 * starts a Transcoder job with this activity as listener, and the outcome decides which file
 * publishVideo records: the transcoded copy on success, the untouched source otherwise.
 * publishVideo writes a VideoInfo row, queues an UploadedVideoInfo insert on a background task,
 * logs analytics and finishes with RESULT_OK. A local broadcast receiver, registered in onResume
 * and removed in onStop, slides a no-network banner in and out.
 */
package in.weldalix.vitunes.view.activity;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.otaliastudios.transcoder.Transcoder;
import com.otaliastudios.transcoder.TranscoderListener;
import com.otaliastudios.transcoder.validator.WriteAlwaysValidator;

import app.prefs.AppSettings;

import app.common.AppLogger;

import app.binding.TextInputBinding;

import app.config.DBManager;

import app.storage.CacheFileHelper;

import in.weldalix.vitunes.R;
import in.weldalix.vitunes.application.ViTunesApplication;
import in.weldalix.vitunes.base.BasePermissionActivity;
import in.weldalix.vitunes.base.ViewModelFactory;
import in.weldalix.vitunes.model.dbmodel.UploadedVideoInfo;
import in.weldalix.vitunes.model.dbmodel.VideoInfo;
import in.weldalix.vitunes.util.AppUtils;
import in.weldalix.vitunes.view.viewmodel.PreferencesViewModel2;

import java.io.File;
import java.io.IOException;

import app.data.ContactRepository;
import app.data.DatabaseProvider;

/**
 * Screen where the user titles a recorded clip before it is saved and queued. As a
 * TranscoderListener, every transcode outcome (completed, canceled or failed) ends in publishVideo.
 */
public class UGCVideoUploadActivity extends BasePermissionActivity<TextInputBinding, PreferencesViewModel2> implements TranscoderListener {

    private static final String TAG = UGCVideoUploadActivity.class.getName();
    /**
     * Static, so it is shared by every instance; dismissProgressDialog dismisses it only when it
     * is non-null.
     */
    private static AlertDialog progressDialog;
    /**
     * Public static flag set false in onCreate and onResume and true in onDestroy, so it tracks
     * the lifecycle of whichever instance changed it last and can be read without a reference to
     * the activity.
     */
    public static boolean destroyed = false;
    /**
     * Passed unchanged to saveVideoInfo as the UGC status of every clip published from this
     * screen.
     */
    private static int ugcStatus = 1;
    /**
     * Passed unchanged to saveVideoInfo as the public/private status of every clip published from
     * this screen.
     */
    private static int publicPrivateStatus = 0;
    /**
     * Minimum title length in characters. The TextWatcher compares the raw text against it and the
     * submit handler the trimmed text, so "  ab" enables the button (length 4) but is rejected on
     * tap (trimmed length 2).
     */
    private static int minTitleLength = 3;
    /**
     * Extra key that publishVideo sets to true in the result intent.
     */
    public static String uploadResultKey = "ugc_video_upload";
    private DBManager databaseManager;
    View backButton;
    EditText titleInput;
    TextView submitButton;
    RelativeLayout networkBanner;
    RelativeLayout cancelButton;
    TextView bannerText;
    /**
     * videoPath is the source clip from the intent; draftPath is the cache file the transcoder
     * writes, set anew on each valid submit.
     */
    private String videoPath = "", draftPath;
    private String unusedCaption = "";
    private String videoTags;
    private String topicId;
    private String categoryName;
    /**
     * Trim bounds read from the intent extras, defaulting to 0 and 30 when the extras are missing.
     */
    private long startMs = 0, endMs = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Views must be bound before setSubmitEnabled and setClickListener below, which
            // dereference them.
            bindViews2();
            try {
                // Portrait is locked only below Android O; the call has its own try so a failure
                // here does not stop the rest of setup.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } catch (Exception e) {
                AppLogger.error(TAG, "onCreate: ", e);
            }
            // Fixed topic, category and tag values that publishVideo copies into every
            // UploadedVideoInfo it builds.
            this.topicId = "5b96611f3e4b794fce681d22";
            this.categoryName = "Casual";
            this.videoTags = "DefaultTag";

            // Submit starts disabled until the title watcher sees at least minTitleLength
            // characters.
            setSubmitEnabled(false);
            Intent intent = getIntent();
            destroyed = false;
            databaseManager = DBManager.getInstance(this);
            setClickListener();
            // Extras are read only when an intent exists; otherwise videoPath stays the empty
            // string and both trim bounds stay 0.
            if (intent != null) {
                videoPath = intent.getStringExtra("EXTRA_VIDEO_PATH");
                startMs = intent.getLongExtra("EXTRA_VIDEO_START_MS", 0L);
                endMs = intent.getLongExtra("EXTRA_VIDEO_END_MS", 30L);
            }
            titleInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Re-evaluated on every edit, so deleting back below three characters disables
                    // submit again.
                    if (charSequence.length() >= minTitleLength) {
                        setSubmitEnabled(true);
                    } else {
                        setSubmitEnabled(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    private void bindViews2() {
        // Each binding field is assigned the role it plays on this screen, e.g. binding.divider
        // becomes the back button and binding.label the submit button.
        backButton = binding.divider;
        titleInput = binding.inputField;
        submitButton = binding.label;
        networkBanner = binding.inputRow;
        cancelButton = binding.footerRow;
        bannerText = binding.hintText;
    }

    /**
     * Views are taken from the binding by bindViews2 in onCreate, so this override has nothing
     * to do.
     */
    @Override
    public void bindViews() {
    }

    /**
     * Stamps the two status values and the user number from AppSettings onto the VideoInfo, then
     * inserts it on the calling thread; a failure is only logged and the caller carries on.
     */
    private void saveVideoInfo(VideoInfo videoInfo, int ugcStatus, int publicPrivateStatus) {
        try {
            videoInfo.setVideoUGCStatus(ugcStatus);
            videoInfo.setVideoPublicPrivateStatus(publicPrivateStatus);
            AppSettings appSettings = new AppSettings(UGCVideoUploadActivity.this);
            videoInfo.setUserMobile(appSettings.getUserNumber());
            databaseManager.insertVideoInfo(videoInfo);
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    /**
     * Inserts one UploadedVideoInfo row off the main thread through DBManager.getInstance; a null
     * info makes it a no-op.
     */
    public class UploadDraftTask extends AsyncTask<Void, Void, Void> {
        UploadedVideoInfo uploadInfo;

        UploadDraftTask(UploadedVideoInfo uploadInfo) {
            this.uploadInfo = uploadInfo;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (uploadInfo != null) {
                DBManager.getInstance(UGCVideoUploadActivity.this).insertUploadedVideoInfo(uploadInfo);
            }
            return null;
        }
    }

    /**
     * Works in three separately guarded stages: database records, analytics, then the activity
     * result. A missing file or any failure in the first stage returns at once, so nothing is
     * logged, no result is set and the screen stays open. Failures in the later stages are logged
     * or ignored and do not undo earlier stages.
     */
    private void publishVideo(String path) {
        File file;

        try {
            file = new File(path);
            if (!file.exists()) {
                return;
            }
            AppSettings appSettings = new AppSettings(UGCVideoUploadActivity.this);
            // Sets the app-wide video upload flag the first time a clip is published; later calls
            // leave it true.
            if (!appSettings.isVideoUploadFlag()) {
                appSettings.setVideoUploadFlag(true);
            }
            VideoInfo videoInfo = new VideoInfo();
            // The current epoch milliseconds, as a decimal string, serve as the local video id.
            videoInfo.setVideoId("" + System.currentTimeMillis());
            videoInfo.setLocalUrl(path);
            // VideoInfo keeps the title untrimmed, while the upload caption below is trimmed.
            videoInfo.setVideoTitle(titleInput.getText().toString());
            videoInfo.setVideoCategoryName("Casual");
            saveVideoInfo(videoInfo, ugcStatus, publicPrivateStatus);
            UploadedVideoInfo uploadedVideoInfo = new UploadedVideoInfo();
            uploadedVideoInfo.setVideoPath(path);
            uploadedVideoInfo.setVideoCaption(titleInput.getText().toString().trim());
            uploadedVideoInfo.setVideoTags(UGCVideoUploadActivity.this.videoTags);
            uploadedVideoInfo.setVideoTopicID(UGCVideoUploadActivity.this.topicId);
            uploadedVideoInfo.setCategoryName(UGCVideoUploadActivity.this.categoryName);
            uploadedVideoInfo.setVideoUploadFlag(0);
            // The background insert can still be running when finish() is called further down.
            new UploadDraftTask(uploadedVideoInfo).execute();
        } catch (Exception e) {
            return;
        }
        try {
            // Reads the clip duration in milliseconds as a string for the analytics call;
            // file.length() supplies the size in bytes.
            MediaMetadataRetriever m = new MediaMetadataRetriever();
            m.setDataSource(UGCVideoUploadActivity.this, Uri.parse(path));
            String duration = m.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

            AppUtils.callWithDetails(this, "Interaction", titleInput.getText().toString().trim(), duration, "" + file.length(), "DefaultTag", "Casual", "SCR_VideoOption", "Public", "User Video add intent", "","", "", "", "", new AppSettings(UGCVideoUploadActivity.this).getSegmentId(), String.valueOf(241));
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
        try {
            AppUtils.hideKeyboard(this);
            // The keyboard and any AppUtils progress dialog are cleared before the result is
            // delivered.
            AppUtils.dismissProgress();
            // The result carries the published path and the trimmed title, plus the same fixed
            // tag, genre and type values used in the analytics call.
            Intent returnIntent = new Intent();
            returnIntent.putExtra(uploadResultKey, true);
            returnIntent.putExtra("EXTRA_VIDEO_PATH", path);
            returnIntent.putExtra("EXTRA_VIDEO_TITLE", titleInput.getText().toString().trim());
            returnIntent.putExtra("EXTRA_VIDEO_TAG", "DefaultTag");
            returnIntent.putExtra("EXTRA_VIDEO_GENERE", "Casual");
            returnIntent.putExtra("EXTRA_VIDEO_TYPE", "Public");
            setResult(RESULT_OK, returnIntent);
            // An exception while building the result is swallowed, which leaves the activity open.
            finish();
        } catch (Exception e) {
        }
    }

    /**
     * Rejects a whole inserted chunk if it contains any whitespace: returning "" drops the chunk
     * and returning null keeps it as typed. Pasting "my clip" therefore inserts nothing, while
     * "myclip" goes through.
     */
    InputFilter whitespaceFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                if (Character.isWhitespace(source.charAt(i))) {
                    return "";
                }
            }
            return null;
        }
    };

    private void setClickListener() {
        try {
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AppUtils.disableTemporarily(v);
                        String caption = titleInput.getText().toString().trim();
                        // Validation uses the trimmed caption, and an empty caption gets a
                        // different toast from one shorter than minTitleLength.
                        if (TextUtils.isEmpty(caption)) {
                            AppUtils.showToast(UGCVideoUploadActivity.this, UGCVideoUploadActivity.this.getString(R.string.title_mandatory_msg));
                        } else if (caption.length() < minTitleLength) {
                            AppUtils.showToast(UGCVideoUploadActivity.this, UGCVideoUploadActivity.this.getString(R.string.msg_title));
                        } else {
                            AppUtils.hideKeyboard(UGCVideoUploadActivity.this);
                            AppUtils.showProgressDialog(UGCVideoUploadActivity.this, getString(R.string.processing), false);
                            // Each valid tap gets a new timestamped file in the cache dir, so
                            // repeated submits write to separate files.
                            draftPath = new File(getCacheDir(), "draft_" + System.currentTimeMillis() + ".mp4").getPath();
                            // WriteAlwaysValidator makes the transcoder write output even when it
                            // would otherwise skip the job. Because this activity is the listener,
                            // the outcome arrives in one of the onTranscode callbacks below.
                            Transcoder.into(draftPath).addDataSource(UGCVideoUploadActivity.this, Uri.parse(videoPath))
                                    .setValidator(new WriteAlwaysValidator()).setListener(UGCVideoUploadActivity.this).transcode();
                        }
                    } catch (Exception e) {
                        AppLogger.logException(TAG, e);
                    }
                }
            });
            // Back and cancel both route through onBackPressed, so they share its exit animation.
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    /**
     * Dims to half opacity as well as disabling, and restores full opacity when enabling.
     */
    private void setSubmitEnabled(Boolean isEnable) {
        try {
            if (isEnable) {
                submitButton.setAlpha(1f);
                submitButton.setEnabled(true);
            } else {
                submitButton.setAlpha(0.5f);
                submitButton.setEnabled(false);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, "changeButtonColor: ", e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling super; overridePendingTransition must come after finish() to
        // replace the default exit animation.
        this.finish();
        this.overridePendingTransition(R.anim.anim_left_right_in, R.anim.anim_left_right_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner's first state comes from a direct connectivity check, and the receiver
        // registered below handles later changes.
        if (AppUtils.isNetworkConnected(this)) {
            networkBanner.setVisibility(View.GONE);

        } else {
            networkBanner.setVisibility(View.VISIBLE);
        }
        // Registered here and unregistered in onStop, so banner updates arrive only while the
        // screen is on view.
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("internet_connection"));
        destroyed = false;
    }

    BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("internet_connection")) {
                boolean networkStatus = intent.getBooleanExtra("isNetConnected", false);
                // When connected, the banner slides down by its own height over 500 ms and is
                // hidden at the end. When disconnected, it slides back to its resting position and
                // is made visible at the end.
                if (networkStatus) {
                    networkBanner.animate()
                            .translationY(networkBanner.getHeight())
                            .setDuration(500)
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    networkBanner.setVisibility(View.GONE);
                                    bannerText.clearAnimation();
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });

                } else {
                    networkBanner.animate()
                            .translationY(0f)
                            .setDuration(500)
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    networkBanner.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });
                }
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the static flag so other code can see this instance is gone.
        destroyed = true;
        overridePendingTransition(R.anim.anim_left_right_in, R.anim.anim_left_right_out);
    }

    /**
     * Static so it can be called without an instance; it does nothing while progressDialog is null
     * and logs any dismiss failure.
     */
    public static void dismissProgressDialog() {
        try {
            if (null != progressDialog)
                progressDialog.dismiss();
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    @Override
    public void onTranscodeProgress(double progress) {

    }

    @Override
    public void onTranscodeCompleted(int successCode) {

        // The work is posted to the UI thread because it touches the title field, dialogs and
        // finish().
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Final destination in the draft directory, named with a fresh timestamp as
                    // vitune_<ms>.mp4.
                    String editablePath = CacheFileHelper.getDraftDir(UGCVideoUploadActivity.this).getPath() + File.separator + "vitune_" + System.currentTimeMillis() + ".mp4";
                    String vitune = videoPath;
                    try {
                        if (new File(editablePath).exists()) {
                            new File(editablePath).delete();
                        }
                        try {
                            // The source clip is deleted before the copy, so the transcoded draft
                            // becomes the only copy; a failed delete is only logged.
                            if (new File(vitune).exists()) {
                                new File(vitune).delete();
                            }
                        } catch (Exception e) {
                            AppLogger.debug(TAG, "Delete old files");
                        }
                        // If the copy throws, editablePath falls back to draftPath, which still
                        // holds the transcoded output in the cache dir, so publishVideo is given a
                        // file that exists.
                        AppUtils.copyFile(new File(draftPath), new File(editablePath));
                    } catch (IOException e) {
                        AppLogger.log(TAG, "Error in save draft");
                        editablePath = draftPath;
                    } catch (Exception e) {
                        AppLogger.log(TAG, "Error in save draft");
                        editablePath = draftPath;
                    }

                    // Publishing runs before both dialogs are dismissed, and the catch below
                    // dismisses them too so the spinner clears on error.
                    publishVideo(editablePath);
                    UGCVideoUploadActivity.dismissProgressDialog();
                    AppUtils.dismissProgress();
                } catch (Exception e) {
                    AppLogger.log(TAG, "" + e);
                    UGCVideoUploadActivity.dismissProgressDialog();
                    AppUtils.dismissProgress();
                }
            }
        });
    }

    @Override
    public void onTranscodeCanceled() {
        // On cancel or failure the original clip at videoPath is published untranscoded. These
        // callbacks call publishVideo directly, without runOnUiThread.
        publishVideo(videoPath);
        UGCVideoUploadActivity.dismissProgressDialog();
        AppUtils.dismissProgress();
    }

    @Override
    public void onTranscodeFailed(@NonNull Throwable exception) {
        publishVideo(videoPath);
        UGCVideoUploadActivity.dismissProgressDialog();
        AppUtils.dismissProgress();
    }


    @NonNull
    @Override
    public TextInputBinding createBinding() {
        return TextInputBinding.inflate(getLayoutInflater());
    }

    @NonNull
    @Override
    public PreferencesViewModel2 createViewModel() {
        // The view model comes from a factory wrapping a ContactRepository over the application
        // database and is scoped to this activity by ViewModelProvider.
        return new ViewModelProvider(this, new ViewModelFactory(new ContactRepository(DatabaseProvider.getDatabase(ViTunesApplication.getInstance().getApplicationContext())))).get(PreferencesViewModel2.class);
    }

}
