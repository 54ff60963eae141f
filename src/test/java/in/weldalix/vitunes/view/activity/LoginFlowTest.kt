/*
 * Walks the mobile-number login under Robolectric against the shared backend. setUp gives the
 * package a signature, a fixed ANDROID_ID and the test WorkManager before it fetches the backend.
 * Each test takes a new number from a shared counter, which keeps each test's codes and user
 * apart. sendOtp asks the API for a code directly and otpScreen opens EnterOtpActivity for a
 * number, so the OTP tests skip LoginActivity, and backend.lastOtp reads back the code the server
 * issued. Results are checked on the finishing activity's result intent, on toasts, on AppSettings
 * and on the page the web view loads.
 */
package `in`.weldalix.vitunes.view.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.Signature
import android.os.Looper
import android.provider.Settings
import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.work.testing.WorkManagerTestInitHelper
import api.ApiCallManager
import app.callback.EmailOtpCallback
import app.common.CallLogConstants
import app.config.DBManager
import app.prefs.AppSettings
import backend.BackendServer
import backend.SharedBackend
import device.DeviceData
import com.chaos.view.PinView
import com.google.gson.Gson
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.model.apimodel.response.AppConfigResponse
import `in`.weldalix.vitunes.model.apimodel.response.SendOTPResponse
import `in`.weldalix.vitunes.util.AppUtils
import java.time.Duration
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Login by mobile number: LoginActivity sends the OTP and returns the number; EnterOtpActivity
 * validates the code against the stand-in backend and returns Done / edit_number to its caller.
 */
@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {

    companion object {
        /**
         * Kept in the companion so the counter keeps rising across this class's tests. The first
         * value handed out is 9_310_000_001, which has the ten digits the login field needs.
         */
        private val numbers = AtomicLong(9_310_000_000L)
    }

    private lateinit var app: Application
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures =
            arrayOf(Signature(byteArrayOf(1, 2, 3)))
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "login-device")
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        backend = SharedBackend.get(app)
    }

    private fun sendOtp(mobile: String) {
        val sent = AtomicBoolean()
        // onFailure leaves the flag unset, so a failed send surfaces as the await not being met
        // rather than as an assertion here.
        ApiCallManager.getInstance(app)!!.callSendOtp(mobile, 3, object : EmailOtpCallback {
            override fun onSuccess(response: SendOTPResponse?) { sent.set(true) }
            override fun onFailure(message: String?) {}
        })
        DeviceData.await { sent.get() }
    }

    /**
     * Opens EnterOtpActivity the way a caller does: with the number, a false consent flag and
     * Settings as the source screen.
     */
    private fun otpScreen(mobile: String) = Robolectric.buildActivity(
        EnterOtpActivity::class.java,
        Intent(app, EnterOtpActivity::class.java).putExtra("mobile_number", mobile)
            .putExtra("whatsappConsent", false).putExtra("login_source_screen", "Settings")
    ).setup().get()

    @Test
    fun aNumberGetsAnOtpAndGoesBackToTheCaller() {
        // incrementAndGet runs before use, so each test gets a number no earlier test in this
        // class used.
        val mobile = numbers.incrementAndGet().toString()
        val login = Robolectric.buildActivity(
            LoginActivity::class.java,
            Intent(app, LoginActivity::class.java).putExtra("login_source_screen", "Settings")
        ).setup().get()

        // The default country takes ten digits, so the tenth digit sends the OTP by itself.
        login.findViewById<EditText>(R.id.phone_input).setText(mobile)
        // No button is pressed; finishing the screen is the sign that the OTP was sent and the
        // result was set.
        DeviceData.await { login.isFinishing }

        // The backend holds a code for the number, which shows the send reached the server.
        assertNotNull(backend.lastOtp(mobile))
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertEquals(mobile, shadowOf(login).resultIntent.getStringExtra("mobile_number"))
        assertEquals("Settings", shadowOf(login).resultIntent.getStringExtra("login_source_screen"))
    }

    @Test
    fun aWrongCodeIsRefusedWithTheServersMessage() {
        val mobile = numbers.incrementAndGet().toString()
        sendOtp(mobile)
        val otp = otpScreen(mobile)

        // Picks a code that differs from the issued one: if the issued code is 0000 the wrong one
        // is 1111, otherwise it is 0000.
        val wrong = if (backend.lastOtp(mobile) == "0000") "1111" else "0000"
        // Filling the PinView submits the code by itself; no button is pressed.
        otp.findViewById<PinView>(R.id.et_otp).setText(wrong)
        // The toast text is the message the server returns for a bad code.
        DeviceData.await { ShadowToast.getTextOfLatestToast() == "Invalid OTP" }

        assertFalse(otp.isFinishing)
        // userCode may be null before any login, so ?: treats null and empty alike.
        assertEquals("", AppSettings(app).userCode ?: "")
    }

    @Test
    fun theRightCodeSignsTheUserInAndStoresTheProfile() {
        val mobile = numbers.incrementAndGet().toString()
        sendOtp(mobile)
        val otp = otpScreen(mobile)

        otp.findViewById<PinView>(R.id.et_otp).setText(backend.lastOtp(mobile))
        // Entering the issued code validates it and finishes the screen, which is what the wait
        // detects.
        DeviceData.await { otp.isFinishing }

        val prefs = AppSettings(app)
        assertEquals(backend.userCodeFor(mobile), prefs.userCode)
        assertEquals(mobile, prefs.userNumber)
        assertTrue(prefs.authToken.isNotEmpty())
        assertTrue(AppUtils.isUserLoggedIn(app))
        val result = shadowOf(otp).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(otp).resultCode)
        // Done tells the caller the login completed, as opposed to edit_number.
        assertEquals("Done", result.getStringExtra(CallLogConstants.typeKey))
        // en is the language in the validate answer.
        assertEquals("en", result.getStringExtra("server_lanuage_after_otp"))
    }

    @Test
    fun resendComesBackWhenItsTimerEndsAndSendsAnOtp() {
        val mobile = numbers.incrementAndGet().toString()
        val otp = otpScreen(mobile)
        val resend = otp.findViewById<TextView>(R.id.resendtext)
        // Resend stays hidden while its countdown runs.
        assertEquals(android.view.View.GONE, resend.visibility)

        // Advancing the looper clock past networkTimeoutMs plus one second runs the countdown's
        // delayed posts without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CallLogConstants.networkTimeoutMs + 1000))
        assertEquals(android.view.View.VISIBLE, resend.visibility)
        resend.performClick()
        // The toast confirming the resend is the sign that the request returned.
        DeviceData.await { ShadowToast.getTextOfLatestToast() == "OTP sent to $mobile" }

        assertNotNull(backend.lastOtp(mobile))
        // After a resend the button hides again for the next countdown.
        assertEquals(android.view.View.GONE, resend.visibility)
    }

    @Test
    fun editNumberGoesBackWithoutValidating() {
        val mobile = numbers.incrementAndGet().toString()
        val otp = otpScreen(mobile)

        // editNumberIcon finishes the screen with edit_number and calls no validation.
        otp.findViewById<android.view.View>(R.id.editNumberIcon).performClick()

        assertEquals("edit_number", shadowOf(otp).resultIntent.getStringExtra(CallLogConstants.typeKey))
        assertTrue(otp.isFinishing)
    }

    @Test
    fun privacyAndTermsLinksOpenTheirUrlsFromTheStoredConfig() {
        // Stores an app config holding only the two page URLs, which LoginActivity reads when it
        // builds its terms text.
        DBManager.getInstance(app).insertAppConfig(Gson().fromJson(
            """{"webViewURLs":{"privacyURL":"https://pages.example/privacy","termsURL":"https://pages.example/terms"}}""",
            AppConfigResponse::class.java))
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val terms = login.findViewById<TextView>(R.id.terms_text)
        val text = terms.text as Spanned

        // Clicks the ClickableSpan covering offset, builds the web-view activity from the intent
        // that click started and returns the URL its WebView last loaded. getSpans(...)[0] throws
        // if no link covers the offset.
        fun pageFor(offset: Int): String? {
            text.getSpans(offset, offset, ClickableSpan::class.java)[0].onClick(terms)
            val web = Robolectric.buildActivity(VIWebViewActivity::class.java,
                shadowOf(login).nextStartedActivity).setup().get()
            return shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl
        }

        // Offsets 100 and 55 fall inside the privacy link and the terms link of the terms text.
        assertEquals("https://pages.example/privacy", pageFor(100))
        assertEquals("https://pages.example/terms", pageFor(55))
    }
}
