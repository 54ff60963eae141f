/*
 * Starts SingleTuneDownloadService with the set-individual-song action and a download model built
 * by AppUtils.createDownloadModel in "updateForAll" mode. It then polls the database until the
 * user's default ringtone path is filled in. After that it checks three things: the video's stored
 * local path holds exactly the backend's media bytes for the URL, that same path became the
 * default ringtone, and the service posted its notification.
 */
package in.weldalix.vitunes.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.CallLogConstants;
import app.config.DBManager;
import app.prefs.AppSettings;
import backend.BackendServer;
import backend.SharedBackend;
import in.weldalix.vitunes.model.SingleTuneDownloadModle;
import in.weldalix.vitunes.model.dbmodel.VideoInfo;
import in.weldalix.vitunes.util.AppUtils;

/**
 * Downloads job: a tune is fetched from the stand-in backend by the foreground service, saved as a
 * video, and applied as its request says (here: the default tune for everyone).
 */
@RunWith(RobolectricTestRunner.class)
public class SingleTuneDownloadServiceTest {

    @Test
    public void aTuneDownloadedForAllIsSavedAndBecomesTheDefault() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer backend = SharedBackend.get(app);
        // This number must match the video's user mobile and the key the default-ringtone lookups
        // use below.
        new AppSettings(app).setUserNumber("9811100001");
        String url = backend.baseUrl() + "media/seed-red";
        VideoInfo video = new VideoInfo();
        video.setVideoId("ct-1001");
        video.setVideoTitle("Raga Bhairav");
        video.setUserMobile("9811100001");
        // The third argument, "updateForAll", sets how the tune is applied; the numeric and empty
        // arguments are left at zero or empty.
        SingleTuneDownloadModle model = AppUtils.createDownloadModel("ct-1001", url, "updateForAll", "Raga Bhairav",
                "devotional", 0, 0, "video", "", 0, 0, video);
        Intent start = new Intent(app, SingleTuneDownloadService.class)
                .setAction(CallLogConstants.setIndividualSong).putExtra(CallLogConstants.SINGLE_TUNE_EXTRA, model);

        // startCommand passes flags 0 and start id 1.
        Robolectric.buildService(SingleTuneDownloadService.class, start).create().startCommand(0, 1);
        DBManager db = DBManager.getInstance(app);
        // Stops after 200 tries at 25 ms each, about five seconds, or as soon as the path is
        // non-empty. TextUtils.isEmpty treats null and "" alike.
        for (int i = 0; i < 200 && android.text.TextUtils.isEmpty(db.getDefaultRingtone("9811100001").getDefaultRingtonePath()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        String path = db.getVideoLocalUrlById("ct-1001");
        assertNotNull(path);
        // The saved file is compared with mediaBytes for the same full URL the model was given.
        assertArrayEquals(backend.mediaBytes(url), Files.readAllBytes(new File(path).toPath()));
        assertEquals(path, db.getDefaultRingtone("9811100001").getDefaultRingtonePath());
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // The notification is looked up by the service's public notificationId.
        assertNotNull(shadowOf(nm).getNotification(SingleTuneDownloadService.notificationId));
    }
}
