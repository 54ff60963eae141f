/*
 * Checks that starting the channel download service with the set-channel action and a portlet id
 * ends with the channel turned on under the name it was given, and with one channel song stored
 * for the signed-in user. AppState holds no portlet details at the start. The service finishes
 * after startCommand returns, so the test polls the settings flag and drains the main looper on
 * each pass. The stored song's file must then match, byte for byte, what the backend serves.
 */
package `in`.weldalix.vitunes.service

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import api.AppState
import app.common.CallLogConstants
import app.config.DBManager
import app.prefs.AppSettings
import backend.SharedBackend
import device.Accounts
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Downloads job: enabling a channel fetches its portlet's songs and downloads the first from the
 * stand-in backend, and switches the channel on.
 */
@RunWith(RobolectricTestRunner::class)
class ChannelDownloadServiceTest {

    @Test
    fun enablingAChannelDownloadsItsFirstSongAndSwitchesItOn() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO)
        val backend = SharedBackend.get(app)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "channel-device")
        val mobile = Accounts.newNumber()
        Accounts.signIn(app, mobile)
        val settings = AppSettings(app)
        // The settings user number is the signed-in number, which is also the key the channel-song
        // lookup uses below.
        settings.userNumber = mobile
        // Nothing holds the portlet's details yet: the service fetches portlet 77 from the backend.
        AppState.getInstance().portletDetails = null
        val start = Intent(app, ChannelDownloadService::class.java).setAction(CallLogConstants.setChannelAction)
            .putExtra("portletId", 77).putExtra("channelName", "Party")

        // startCommand passes flags 0 and start id 1.
        Robolectric.buildService(ChannelDownloadService::class.java, start).create().startCommand(0, 1)
        var i = 0
        // Polls at most 200 times with 25 ms sleeps, about five seconds. Each pass idles the main
        // looper so that work posted back to the main thread runs. If the flag never turns on, the
        // first assertion fails.
        while (i++ < 200 && !settings.channelEnabled) {
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertTrue(settings.channelEnabled)
        assertEquals("Party", settings.channelName)
        val songs = DBManager.getInstance(app).getChannelSongs(mobile)
        assertEquals(1, songs.size)
        // The saved file must hold exactly the bytes the backend returns for the "seed-tune" media
        // key.
        assertArrayEquals(backend.mediaBytes("seed-tune"), File(songs[0].channel_song_path).readBytes())
    }
}
