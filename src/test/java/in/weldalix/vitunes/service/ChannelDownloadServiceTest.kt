/*
 * Robolectric tests that start ChannelDownloadService with the set-channel action for portlet 77
 * and then check what it left behind. enableChannel grants the media permission, fixes the device
 * id, signs in a new number, clears the cached portlet details, runs an optional hook and starts
 * the service. It then waits until the channel is on or the service has stopped itself. Each test
 * reads AppSettings and the DBManager rows for the same mobile number afterwards. The controller
 * field is set only inside enableChannel, so a test must call it before using the controller.
 */
package `in`.weldalix.vitunes.service

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import api.AppState
import app.common.CallLogConstants
import app.config.DBManager
import app.prefs.AppSettings
import backend.SharedBackend
import device.Accounts
import `in`.weldalix.vitunes.model.dbmodel.DownloadedChannelSong
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/**
 * Downloads job: enabling a channel fetches its portlet's songs and downloads the first from the
 * stand-in backend, and switches the channel on.
 */
@RunWith(RobolectricTestRunner::class)
class ChannelDownloadServiceTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Read after the service has run, to see whether the channel was switched on and under which
     * name.
     */
    private val settings = AppSettings(app)
    private lateinit var controller: ServiceController<ChannelDownloadService>

    /** Signs a user in and enables the "Party" channel (portlet 77, whose details the service fetches). */
    private fun enableChannel(beforeStart: (mobile: String) -> Unit = {}): String {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "channel-device")
        val mobile = Accounts.newNumber()
        Accounts.signIn(app, mobile)
        settings.userNumber = mobile
        // AppState is reached through getInstance, so portlet details left there by an earlier
        // test would otherwise still be present when the service starts.
        AppState.getInstance().portletDetails = null
        // The hook runs after sign-in, so it can seed rows for this mobile number, and before the
        // service starts, so the service sees them.
        beforeStart(mobile)
        val start = Intent(app, ChannelDownloadService::class.java).setAction(CallLogConstants.setChannelAction)
            .putExtra("portletId", 77).putExtra("channelName", "Party")

        // The start intent goes to onStartCommand with flags 0 and start id 1.
        controller = Robolectric.buildService(ChannelDownloadService::class.java, start).create().startCommand(0, 1)
        val service = controller.get()
        var i = 0
        // This polls at most 200 times, 25 ms apart, which is about 5 s. It stops early once the
        // channel is enabled or the service has called stopSelf. A timeout does not fail here; the
        // test's own assertions report it.
        while (i++ < 200 && !settings.channelEnabled && !shadowOf(service).isStoppedBySelf) {
            Thread.sleep(25)
            // Idling the main looper on each pass runs whatever the service's background work has
            // posted back to the main thread.
            shadowOf(Looper.getMainLooper()).idle()
        }
        return mobile
    }

    @Test
    fun enablingAChannelDownloadsItsFirstSongAndSwitchesItOn() {
        val backend = SharedBackend.get(app)
        val mobile = enableChannel()

        assertTrue(settings.channelEnabled)
        assertEquals("Party", settings.channelName)
        val songs = DBManager.getInstance(app).getChannelSongs(mobile)
        assertEquals(1, songs.size)
        // The file at the stored path must hold exactly the bytes the backend serves for
        // "seed-tune".
        assertArrayEquals(backend.mediaBytes("seed-tune"), File(songs[0].channel_song_path).readBytes())
    }

    /** The "downloaded" notification stays once the finished channel's service has ended. */
    @Test
    fun theFinishedChannelsNotificationOutlivesItsService() {
        enableChannel()
        controller.destroy()

        assertNotNull(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(ChannelDownloadService.notificationId))
    }

    /** With the first song already saved, the channel's next song is fetched and the channel still switches on. */
    @Test
    fun aChannelWhoseFirstSongIsSavedSwitchesOnAfterTheNextSong() {
        val mobile = enableChannel { mobile ->
            val saved = DownloadedChannelSong()
            saved.userMobile = mobile
            saved.channel_song_path = settings.channelPath + "/Dhol Drop.mp4"
            DBManager.getInstance(app).insertDownloadedChannelSong(saved)
        }

        assertTrue(settings.channelEnabled)
        // Two rows: the song inserted by the hook plus the one the service downloaded.
        assertEquals(2, DBManager.getInstance(app).getChannelSongs(mobile).size)
    }
}
