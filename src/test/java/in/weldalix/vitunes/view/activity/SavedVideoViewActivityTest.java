/*
 * Checks that the saved-tunes player, opened on a video id, plays the file stored on the device
 * for that id. The test signs the package, sets the user's number, creates an empty file, writes a
 * matching video row and contact row through DBManager, and then launches the activity with the id
 * in its intent. It reads the player's current media item through playerView, which reaches the
 * PlayerView only by reflection. That helper depends on BaseActivity keeping a field named binding
 * and on the binding class exposing a public playerView field.
 */
package in.weldalix.vitunes.view.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.DBManager;
import app.prefs.AppSettings;
import in.weldalix.vitunes.base.BaseActivity;
import in.weldalix.vitunes.model.dbmodel.ContactInfo;
import in.weldalix.vitunes.model.dbmodel.VideoInfo;

/**
 * Players: a saved tune assigned to a contact opens in the saved-tunes player, which prepares its
 * local file. (ExoPlayer has no decoders under Robolectric, so nothing renders.)
 */
@RunWith(RobolectricTestRunner.class)
public class SavedVideoViewActivityTest {

    /** The screen's view binding, kept by BaseActivity. */
    static PlayerView playerView(BaseActivity<?, ?> activity) throws Exception {
        // getDeclaredField looks only at BaseActivity itself, so renaming the field or moving it
        // into a subclass makes this throw NoSuchFieldException.
        Field field = BaseActivity.class.getDeclaredField("binding");
        field.setAccessible(true);
        ViewBinding binding = (ViewBinding) field.get(activity);
        // getField finds only public fields, which is how generated binding classes expose their
        // views; the cast fails if that view stops being a PlayerView.
        return (PlayerView) binding.getClass().getField("playerView").get(binding);
    }

    @Test
    public void aSavedTuneOpensOnItsLocalFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The screen's view model stores the app's signature hash, so the test package gets a signature.
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new android.content.pm.Signature[] {new android.content.pm.Signature(new byte[] {1, 2, 3})};
        // This number is also stored as the owner on the video row and the contact row below, so
        // both rows belong to the signed-in user.
        new AppSettings(app).setUserNumber("9811100004");
        VideoInfo video = new VideoInfo();
        video.setVideoId("ct-1002");
        video.setVideoTitle("Dhol Drop");
        video.setUserMobile("9811100004");
        video.setLocalUrl(app.getFilesDir() + "/ct-1002.mp4");
        // An empty file is enough because the assertion reads only the URI handed to the player,
        // not any decoded content; the file just has to exist at that path.
        new java.io.File(video.getLocalUrl()).createNewFile();
        DBManager.getInstance(app).insertVideoInfo(video);
        DBManager.getInstance(app).insertContact(new ContactInfo("Asha", "9876500001", "", "ct-1002", video.getLocalUrl(), 0, "9811100004"));

        Intent start = new Intent(app, SavedVideoViewActivity.class).putExtra("video_id", "ct-1002").putExtra("title", "My Tunes");
        SavedVideoViewActivity activity = Robolectric.buildActivity(SavedVideoViewActivity.class, start).setup().get();

        // getCurrentMediaItem returns null if setup set no media item, and then this line throws
        // before the assertion is reached.
        Uri playing = playerView(activity).getPlayer().getCurrentMediaItem().playbackProperties.uri;
        assertEquals(Uri.parse(video.getLocalUrl()), playing);
    }
}
