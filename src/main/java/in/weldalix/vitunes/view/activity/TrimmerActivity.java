/*
 * Hosts a video trimmer view for the video path passed in by intent, with the maximum length in
 * seconds (default 30) and a story flag. The trimmer calls back through OnTrimVideoListener:
 * onTrimStarted shows a progress dialog, and onError or either getResult closes it. The
 * three-argument getResult sends the trimmed range on to UGCVideoUploadActivity and waits for its
 * result, which onActivityResult passes back to this activity's caller on success. The
 * four-argument getResult returns the trimmed file path to the caller at once.
 */
package in.weldalix.vitunes.view.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.privomex.videotrim.JetVideoTrimmer;
import com.privomex.videotrim.R;
import com.privomex.videotrim.interfaces.OnTrimVideoListener;

import app.common.AppLogger;

import in.weldalix.vitunes.util.AppUtils;

public class TrimmerActivity extends AppCompatActivity implements OnTrimVideoListener
{
    /**
     * Request code that tags the upload screen's result in onActivityResult.
     */
    private static int trimRequestCode = 87;
    private JetVideoTrimmer trimmer;
    private ProgressDialog progressDialog;
    private int maxTimeSeconds=30;
    private long minDurationMs=300, startOffsetMs =0;
    private boolean forStory;
    /**
     * The progress dialog and the trimmer are closed in separate try blocks, so a failure in one
     * does not stop the other or the finish.
     */
    @Override
    public void cancelAction()
    {
        try
        {
            if(progressDialog!=null)
            progressDialog.cancel();
        }
        catch (Exception e) {
            AppLogger.error("TrimmerActivity", e);
        }
        try
        {
            trimmer.destroy();
            finish();
        } catch (Exception e) {
            AppLogger.error("TrimmerActivity", e);
        }
    }

    @Override
    public void getResult(Uri uri, final long startMs, final long endMs) {
        try
        {
            if(progressDialog!=null)
            progressDialog.cancel();

            Intent intent = new Intent(TrimmerActivity.this, UGCVideoUploadActivity.class);
            intent.putExtra("EXTRA_VIDEO_PATH", uri.getPath());
            intent.putExtra("EXTRA_VIDEO_START_MS", startMs);
            intent.putExtra("EXTRA_VIDEO_END_MS", endMs);
            // Only the upload screen's path and start/end milliseconds are passed on; the file
            // itself is not read here.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, trimRequestCode);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            Thread.sleep(500);
            runOnUiThread(new Runnable() {
                public void run() {
                    try
                    {
                        if(trimmer!=null)
                            trimmer.enableContinueButton();
                    }
                    catch (Exception e)
                    {
                        AppLogger.error("TrimmerActivity", e);
                    }
                }
            });
        }
        catch (Exception e)
        {
            AppLogger.error("TrimmerActivity",e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent Data) {
        super.onActivityResult(requestCode, resultCode, Data);
        try {
            if (requestCode == trimRequestCode) {
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, Data);

                    finish();
                }
            }

        } catch (Exception e) {
            AppLogger.error("TrimmerActivity", e);
        }
    }


    @Override
    public void onBackPressed()
    {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trimmer);
        // The path stays empty without an intent, and then the trimmer is left unconfigured.
        Intent intent=getIntent();
        String path="";
        if(intent!=null)
        {
            path=intent.getStringExtra("EXTRA_VIDEO_PATH");
            maxTimeSeconds=intent.getIntExtra("EXTRA_VIDEO_MAX_TIME", 30);
            forStory=intent.getBooleanExtra("FOR_STORY", false);
        }
        // Built up front and not cancelable, so the user cannot dismiss it while trimming runs.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.trimming_progress));
        trimmer=findViewById(R.id.trimmer);

        if (trimmer != null && !TextUtils.isEmpty(path))
        {
            //set our source video uri from intent
            trimmer.setVideoURI(Uri.parse(path));
            trimmer.setOnTrimVideoListener(this);
            trimmer.setForStory(forStory);
            trimmer.setMaxDuration(maxTimeSeconds);
        }
    }

    /**
     * The message is shown on the UI thread because this callback may come from another thread.
     */
    @Override
    public void onError(final String message)
    {
        AppLogger.debug("TrimmerActivity", "onError :" + message);
        try
        {
            if(progressDialog!=null)
                progressDialog.cancel();
        }
        catch (Exception e)
        {
            AppLogger.error("TrimmerActivity",e);
        }

        runOnUiThread(new Runnable() {
            public void run() {
                try
                {
                    AppUtils.showToast(TrimmerActivity.this,message );
                }
                catch (Exception e)
                {
                    AppLogger.error("TrimmerActivity", e);
                }
            }
        });
    }

    /**
     * Video playback stops whenever the screen loses focus.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(trimmer!=null) {
            trimmer.pauseVideo();
        }
        AppLogger.debug("TrimmerActivity", "VIDEO TrimmingPause called");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * The trimmer's progress updates are removed once the screen is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if(trimmer!=null) {
            trimmer.pauseProgressHandlerAndRemoveCallBack();
        }
        AppLogger.debug("TrimmerActivity", "VIDEO TrimmingStop called");
    }

    @Override
    public void onTrimStarted() {
        try
        {
            if(progressDialog!=null)
                progressDialog.show();
        }
        catch (Exception e)
        {
            AppLogger.error("TrimmerActivity", e);
        }
    }

    @Override
    public void getResult(Uri uri, long startMs, long endMs, boolean forStory) {
        try
        {
            if(progressDialog!=null)
                progressDialog.cancel();

            Intent videoIntent = new Intent();
            videoIntent.putExtra("Trim_Video_Path", uri.getPath());
            setResult(RESULT_OK, videoIntent);
            finish();
        }
        catch (Exception e)
        {
            AppLogger.error("TrimmerActivity",e);
        }
    }
}
