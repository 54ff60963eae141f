package in.weldalix.vitunes.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.AppState;
import app.common.CallLogConstants;
import app.config.DBManager;
import app.prefs.AppSettings;
import backend.BackendServer;
import backend.SharedBackend;
import in.weldalix.vitunes.model.apimodel.response.PortletDetailsResponse;
import in.weldalix.vitunes.model.dbmodel.DownloadedChannelSong;

/**
 * Downloads job: enabling a channel downloads the first song of the portlet the app holds, from the
 * stand-in backend, and switches the channel on.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelDownloadServiceTest {

    @Test
    public void enablingAChannelDownloadsItsFirstSongAndSwitchesItOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        BackendServer backend = SharedBackend.get(app);
        AppSettings settings = new AppSettings(app);
        settings.setUserNumber("9811100006");
        String url = backend.baseUrl() + "media/seed-green";
        String portlet = "{\"data\":{\"package_information\":{\"package_id\":5,\"parent_package_id\":2},\"content_data\":["
                + "{\"id\":\"ch-1\",\"store_id\":1,\"page_id\":3,\"portlet_id\":77,\"content_title\":\"Dhol Drop\",\"portlet_title\":\"Party\","
                + "\"metadata\":{\"custom_five\":\"\"},\"entities\":{\"video\":{\"media_url\":[{\"downloading_url\":[{\"url\":\"" + url
                + "\",\"resolution\":\"480p\"}]}]}}}]}}";
        AppState.Companion.getInstance().setPortletDetails(new Gson().fromJson(portlet, PortletDetailsResponse.class));
        Intent start = new Intent(app, ChannelDownloadService.class).setAction(CallLogConstants.setChannelAction)
                .putExtra("portletId", 77).putExtra("channelName", "Party");

        Robolectric.buildService(ChannelDownloadService.class, start).create().startCommand(0, 1);
        for (int i = 0; i < 200 && !settings.getChannelEnabled(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(settings.getChannelEnabled());
        assertEquals("Party", settings.getChannelName());
        List<DownloadedChannelSong> songs = DBManager.getInstance(app).getChannelSongs("9811100006");
        assertEquals(1, songs.size());
        assertArrayEquals(backend.mediaBytes(url), Files.readAllBytes(new File(songs.get(0).getChannel_song_path()).toPath()));
    }
}
