/*
 * Covers the Keypad tab of MainDialerActivity: a tel: dial intent fills the number in and the
 * lookup shows the matching device contact, typed keys build a number and Call places it, Call on
 * an empty field brings back the last outgoing number, and a secret code is passed to
 * TelephonyManager. Each test opens the dialer with a dial intent and takes the keypad fragment by
 * its tag, and placed calls are read from the activities the dialer started.
 */
package `in`.weldalix.vitunes.view.fragment

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.view.MotionEvent
import android.view.View
import device.DeviceData
import `in`.weldalix.vitunes.view.activity.MainDialerActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCallLogCalls

/** The Keypad tab: dialling, live lookup of the number among the device contacts, and calling. */
@RunWith(RobolectricTestRunner::class)
class KeypadFragmentTest {
    private lateinit var app: Application
    private lateinit var dialer: MainDialerActivity

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        DeviceData.asDefaultDialer(app)
        DeviceData.install().addContact("Asha Rao", "9876500001", false)
    }

    private fun openKeypad(intent: Intent = Intent(Intent.ACTION_DIAL)): KeypadFragment {
        // The given intent's action and data are kept and only its class is replaced, so a tel:
        // URI reaches the dialer.
        dialer = Robolectric.buildActivity(MainDialerActivity::class.java, intent.setClass(app, MainDialerActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The keypad is found by its fragment tag "f3"; if the tag changes, this cast fails with a
        // null error.
        return dialer.supportFragmentManager.findFragmentByTag("f3") as KeypadFragment
    }

    /**
     * The keys react to touch events rather than clicks, so a press is a DOWN and an UP at (1, 1),
     * 50 ms apart.
     */
    private fun press(key: View) {
        val t = SystemClock.uptimeMillis()
        key.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        key.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    /**
     * Drains every started activity and demands exactly one ACTION_CALL among them, then returns
     * its data URI as text, such as "tel:98765".
     */
    private fun placedCall(): String =
        generateSequence { shadowOf(dialer).nextStartedActivity }
            .single { it.action == Intent.ACTION_CALL }.data.toString()

    /** A tel: dial intent fills the number in, and the live lookup shows whose number it is. */
    @Test
    fun aDialIntentPrefillsTheNumberAndTheContactIsFound() {
        val keypad = openKeypad(Intent(Intent.ACTION_DIAL, Uri.parse("tel:9876500001")))
        DeviceData.await { keypad.mBinding.contactInfo.visibility == View.VISIBLE }
        // The field shows the number split into groups of five digits, 9876500001 becoming "98765
        // 00001".
        assertEquals("98765 00001", keypad.mBinding.tvNumber.text.toString())
        assertEquals("Asha Rao", keypad.mBinding.tvName.text.toString())
    }

    /** Keys typed on the pad build the number, and Call places the call through CallUtils. */
    @Test
    fun typedDigitsAreCalled() {
        val keypad = openKeypad()
        val b = keypad.mBinding
        // Presses 9, 8, 7, 6 and 5 in that order, so the field must read "98765".
        listOf(b.llNine, b.llEight, b.llSeven, b.llSix, b.llFive).forEach(::press)
        assertEquals("98765", b.tvNumber.text.toString())

        b.btnCall.performClick()
        assertEquals("tel:98765", placedCall())
    }

    /** Call on an empty field recalls the last number dialled. */
    @Test
    fun callOnAnEmptyFieldRecallsTheLastNumber() {
        // The shadow call log answers the last outgoing call lookup with this number, which the
        // empty-field Call fills in grouped as "98765 00002".
        ShadowCallLogCalls.setLastOutgoingCall("9876500002")
        val keypad = openKeypad()
        keypad.mBinding.btnCall.performClick()
        assertEquals("98765 00002", keypad.mBinding.tvNumber.text.toString())
    }

    /** A *#*#code#*#* secret code goes to the telephony service as a dialer special code. */
    @Test
    fun aSecretCodeIsSentToTelephony() {
        val keypad = openKeypad()
        // Setting the text is enough, with no Call press: typing the full code pattern sends the
        // digits between the markers, here "4636".
        keypad.mBinding.tvNumber.setText("*#*#4636#*#*")
        assertEquals(listOf("4636"), shadowOf(app.getSystemService(TelephonyManager::class.java)).sentDialerSpecialCodes)
    }
}
