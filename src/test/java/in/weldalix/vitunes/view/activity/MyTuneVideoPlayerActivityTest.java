/*
 * Starts MyTuneVideoPlayerActivity with one tune and a localUrl, then reads the URI of the
 * player's current media item. The test expects that URI to be the local path. The tune list
 * travels as a parcelable ArrayList with position 0 selecting its only entry. The player view is
 * reached through SavedVideoViewActivityTest.playerView.
 */
package in.weldalix.vitunes.view.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.weldalix.vitunes.model.apimodel.response.MyTunesResponse;

/**
 * Players: a My Tunes entry with a downloaded copy plays that copy in the My Tunes player.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTuneVideoPlayerActivityTest {

    @Test
    public void aDownloadedTunePlaysFromItsLocalCopy() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The screen's view model stores the app's signature hash, so the test package gets a signature.
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new android.content.pm.Signature[] {new android.content.pm.Signature(new byte[] {1, 2, 3})};
        MyTunesResponse.DataBean.ContentDataBean tune = new MyTunesResponse.DataBean.ContentDataBean();
        tune.set_Id("ct-1001");
        tune.setContentId("ct-1001");
        tune.setContent_title("Raga Bhairav");
        ArrayList<MyTunesResponse.DataBean.ContentDataBean> tunes = new ArrayList<>();
        tunes.add(tune);
        // The file is never created; the check is on the URI given to the player, not on playback.
        String local = app.getFilesDir() + "/ct-1001.mp4";
        Intent start = new Intent(app, MyTuneVideoPlayerActivity.class).putExtra("type", "vitune")
                .putParcelableArrayListExtra("myviTuneData", tunes).putExtra("position", 0).putExtra("localUrl", local);

        MyTuneVideoPlayerActivity activity = Robolectric.buildActivity(MyTuneVideoPlayerActivity.class, start).setup().get();

        Uri playing = SavedVideoViewActivityTest.playerView(activity).getPlayer().getCurrentMediaItem().playbackProperties.uri;
        assertEquals(Uri.parse(local), playing);
    }
}
