/*
 * Tests the own-tune path in two steps. First, TrimmerActivity passes a trimmed clip to the upload
 * screen. Second, UGCVideoUploadActivity saves a captioned clip to the local database and returns
 * it as its result. Each test writes a small clip file in the cache directory, and the @Before
 * method signs the package before every test. The upload test polls the main looper until the
 * activity finishes, because the save follows background work.
 */
package in.weldalix.vitunes.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.DBManager;
import in.weldalix.vitunes.R;
import in.weldalix.vitunes.model.dbmodel.VideoInfo;

/**
 * Your own tune: the trimmer hands its clip to the upload screen, which saves it under its title as
 * an uploaded video and returns it to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class UGCVideoUploadActivityTest {

  /** The screen's view model stores the app's signature hash, so the test package gets a signature. */
  @Before
  public void signPackage() {
    android.app.Application app = RuntimeEnvironment.getApplication();
    shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
        new Signature[] {new Signature(new byte[] {1, 2, 3})};
  }

  private File newClip() throws Exception {
    // The same file name is used on every call, so a new clip overwrites the one before it.
    File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "trim_test.mp4");
    try (FileOutputStream out = new FileOutputStream(clip)) {
      out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
    }
    return clip;
  }

  @Test
  public void trimmedClipGoesToTheUploadScreenWithItsRange() throws Exception {
    File clip = newClip();
    Intent start = new Intent(RuntimeEnvironment.getApplication(), TrimmerActivity.class)
        .putExtra("EXTRA_VIDEO_PATH", clip.getPath()).putExtra("EXTRA_VIDEO_MAX_TIME", 30);
    TrimmerActivity trimmer = Robolectric.buildActivity(TrimmerActivity.class, start).setup().get();

    // getResult is called directly, with a start of 1000 ms and an end of 4000 ms, instead of
    // driving the trimmer's controls; only the end time is checked below.
    trimmer.getResult(Uri.fromFile(clip), 1000L, 4000L);

    Intent upload = shadowOf(trimmer).getNextStartedActivity();
    assertEquals(UGCVideoUploadActivity.class.getName(), upload.getComponent().getClassName());
    assertEquals(clip.getPath(), upload.getStringExtra("EXTRA_VIDEO_PATH"));
    // The default of 0 makes a missing extra fail against 4000 rather than match it.
    assertEquals(4000L, upload.getLongExtra("EXTRA_VIDEO_END_MS", 0));
  }

  @Test
  public void titledClipIsSavedAsAnUploadedVideo() throws Exception {
    File clip = newClip();
    Intent start = new Intent(RuntimeEnvironment.getApplication(), UGCVideoUploadActivity.class)
        .putExtra("EXTRA_VIDEO_PATH", clip.getPath());
    UGCVideoUploadActivity activity = Robolectric.buildActivity(UGCVideoUploadActivity.class, start).setup().get();

    ((EditText) activity.findViewById(R.id.edt_caption)).setText("My own tune");
    // The caption set above becomes the saved title, which is checked in both the result intent
    // and the database row.
    activity.findViewById(R.id.btn_upload_ugc).performClick();
    // The transcode runs in the background (here it fails, there being no codecs), then publishes.
    for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }

    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    Intent result = shadowOf(activity).getResultIntent();
    assertTrue(result.getBooleanExtra(UGCVideoUploadActivity.uploadResultKey, false));
    assertEquals("My own tune", result.getStringExtra("EXTRA_VIDEO_TITLE"));
    // The row is looked up by the path returned in the result, so the stored local path and the
    // returned path must match.
    VideoInfo saved = DBManager.getInstance(activity).getVideoInfoByLocalUrl(result.getStringExtra("EXTRA_VIDEO_PATH"));
    assertNotNull(saved);
    assertEquals("My own tune", saved.getVideoTitle());
    assertEquals(1, saved.getVideoUGCStatus());
  }
}
