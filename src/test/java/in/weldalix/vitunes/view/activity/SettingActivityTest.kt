/*
 * Tests pausing the video tune from the settings screen, from start to end. The service posts its
 * notification, the settings switch opens a duration dialog, and choosing one hour turns the
 * preference off and schedules an alarm; firing that alarm turns the preference back on. shown
 * inflates the service's notification views into a throwaway FrameLayout and reads one TextView,
 * giving null when that view is hidden. The AppSettings flag is the shared state every step
 * checks, and the notification is fetched again on every read, never cached.
 */
package `in`.weldalix.vitunes.view.activity

import android.app.AlarmManager
import android.app.Application
import android.content.pm.Signature
import android.os.Looper
import android.telecom.TelecomManager
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.binding.SwitchRowBinding
import app.prefs.AppSettings
import app.referrer.AlarmReceiver
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.base.BaseActivity
import `in`.weldalix.vitunes.service.AppInvokingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Settings: pausing the video tune for a chosen time, with the service's notification and the
 * alarm that brings the tune back.
 */
@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {

    /** The text a view of the video-ringtone notification shows, or null while it is hidden. */
    private fun shown(app: Application, viewId: Int): String? {
        // The notification is looked up by the service's own id; if the service has not posted it
        // yet, this returns null and the next line throws.
        val notification = shadowOf(AppInvokingService.getNotificationManager(app))
            .getNotification(AppInvokingService.notificationId)
        // RemoteViews.apply inflates a fresh view tree on every call, so each read shows the
        // notification as it is now.
        val view = notification.contentView.apply(app, FrameLayout(app)).findViewById<TextView>(viewId)
        // A hidden view returns null rather than its old text, which the final reason_text check
        // relies on.
        return if (view.visibility == View.VISIBLE) view.text.toString() else null
    }

    @Test
    fun pausingTheTuneForAnHourFlipsTheSettingUpdatesTheNotificationAndTheAlarmBringsItBack() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature(byteArrayOf(1, 2, 3))) // installed, so signed
        shadowOf(app.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(app.packageName)
        val prefs = AppSettings(app)
        prefs.setVideoTonePlay(true)
        // Creating the service and starting it with flags 0 and start id 1 posts the notification
        // before any activity exists.
        Robolectric.buildService(AppInvokingService::class.java).create().startCommand(0, 1)
        assertEquals(app.getString(R.string.video_ringtone_activated), shown(app, R.id.motive_text))

        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // binding is a private field of BaseActivity; the cast fails if SettingActivity's binding
        // is no longer a SwitchRowBinding.
        val binding = BaseActivity::class.java.getDeclaredField("binding")
            .apply { isAccessible = true }.get(settings) as SwitchRowBinding
        assertTrue(binding.primarySwitch.isChecked)
        binding.primarySwitch.performClick()
        // getLatestDialog returns the dialog shown most recently, so the switch click must be what
        // opened it.
        val durations = ShadowDialog.getLatestDialog()
        durations.findViewById<View>(R.id.radio_1_hrs).performClick()
        durations.findViewById<View>(R.id.ok_pause_video_txt).performClick()
        // Draining the main looper lets the work posted by the OK click run before the state is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(prefs.isVideoTonePlay())
        assertEquals(app.getString(R.string.video_ringtone_paused), shown(app, R.id.motive_text))
        assertEquals("Activate", shown(app, R.id.active_pause))
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val alarm = alarms.peekNextScheduledAlarm()!!
        assertEquals(AlarmReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
        // One hour is 60 × 60 × 1000 = 3,600,000 ms from now, with 2,000 ms of slack for the time
        // between scheduling the alarm and this read.
        assertEquals(60 * 60 * 1000.0, (alarm.triggerAtMs - System.currentTimeMillis()).toDouble(), 2000.0)

        // An hour later the alarm fires: the tune is back, in the notification and on the screen.
        alarms.fireAlarm(alarm)
        // The alarm's PendingIntent targets AlarmReceiver, and idling lets the main-thread work it
        // triggers finish before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(prefs.isVideoTonePlay())
        assertEquals(app.getString(R.string.video_ringtone_activated), shown(app, R.id.motive_text))
        assertEquals("Pause", shown(app, R.id.active_pause))
        assertNull(shown(app, R.id.reason_text))
        // The activity is never recreated, so the switch turning checked again shows that the open
        // screen follows the restored setting by itself.
        assertTrue(binding.primarySwitch.isChecked)
    }
}
