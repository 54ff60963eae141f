/*
 * Exercises the profile screen under Robolectric against the shared backend, with a freshly
 * signed-in account for each test. setUp gives the package a signature and a fixed ANDROID_ID,
 * starts the test WorkManager and then signs in a new number. openProfile builds
 * EditProfileActivity and waits for the profile load. serverProfile asks the API directly for what
 * the server holds, and settle only lets time pass. Tests fill the form, press its controls and
 * then compare device settings, a reopened screen and the server; each binding field is identified
 * below by the value the test writes into it.
 */
package `in`.weldalix.vitunes.view.activity

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.Signature
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.work.testing.WorkManagerTestInitHelper
import api.ApiCallManager
import app.binding.FormScreenBinding
import app.callback.ProfileDetailListener
import app.prefs.AppSettings
import backend.BackendServer
import backend.SharedBackend
import device.Accounts
import device.DeviceData
import com.theartofdev.edmodo.cropper.CropImageActivity
import databinding.ActivityUserOtpVerificationBinding
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.model.apimodel.response.ProfileDetailsResponse
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import java.util.concurrent.atomic.AtomicReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/**
 * The profile screen against the stand-in backend: edits saved by the multipart update come back
 * on the next visit, the username check, the photo through the cropper and its removal, and email
 * verification through UserOtpVerificationActivity.
 */
@RunWith(RobolectricTestRunner::class)
class EditProfileFlowTest {

    private lateinit var app: Application
    private lateinit var backend: BackendServer
    /**
     * Reassigned in the username test when a second account signs in, so openProfile always waits
     * on the current user's number.
     */
    private lateinit var mobile: String

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures =
            arrayOf(Signature(byteArrayOf(1, 2, 3)))
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "profile-device")
        // Initialised before the backend and sign-in, so any WorkManager.getInstance call from the
        // app finds an instance instead of throwing.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        backend = SharedBackend.get(app)
        // A new number for each test keeps each profile separate on the shared backend.
        mobile = Accounts.newNumber()
        Accounts.signIn(app, mobile)
    }

    /** Lets a request that changes nothing visible come and go. */
    private fun settle() {
        // Runs 100 rounds of a 10 ms looper advance plus a 10 ms sleep, about 2 seconds in total.
        // It is used where the expected outcome is that nothing changes, so there is no condition
        // to poll for.
        repeat(100) {
            // idleFor advances the paused looper's clock, so posts delayed up to that much also
            // run, which plain idle() would leave queued.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    /** The profile as the server now holds it. */
    private fun serverProfile(): ProfileDetailsResponse.DataBean {
        // The answer arrives through a callback, so an AtomicReference carries it out and
        // DeviceData.await polls for it; onFailure leaves it null, so a failing call never ends
        // the wait with a value.
        val got = AtomicReference<ProfileDetailsResponse.DataBean>()
        ApiCallManager.getInstance(app)!!.getProfileDetail(object : ProfileDetailListener {
            override fun onSuccess(data: ProfileDetailsResponse.DataBean) { got.set(data) }
            override fun onFailure() {}
        })
        DeviceData.await { got.get() != null }
        return got.get()
    }

    /** Opens the screen and waits for the profile load (the mobile number fills in). */
    private fun openProfile(): Pair<EditProfileActivity, FormScreenBinding> {
        val activity = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        // The layout is inflated into android.R.id.content, so that view's first child is the root
        // the binding attaches to.
        val form = FormScreenBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        // emailInput receives the mobile number when the profile load returns; waiting on it puts
        // the loaded values in place before the test edits the form.
        DeviceData.await { form.emailInput.text.toString() == mobile }
        return activity to form
    }

    @Test
    fun profileEditsRoundTrip() {
        val (edit, form) = openProfile()
        // Appending the number makes the username unique on the shared backend.
        val userName = "asha$mobile"

        // phoneInput carries the display name, nameInput the date and addressInput the username,
        // as the AppSettings checks and the reload below confirm.
        form.phoneInput.setText("Asha Rao")
        form.nameInput.setText("05/03/1990")
        form.addressInput.setText(userName)
        // Passing false as the filter argument sets the dropdown text without opening its
        // suggestion list.
        form.countryDropdown.setText(app.getString(R.string.f_text), false)
        // headingText acts as the save control; the save has landed once AppSettings.username
        // holds the new name.
        form.headingText.performClick()
        DeviceData.await { AppSettings(app).username == "Asha Rao" }
        // encryptedInfo ends up holding the username, which confirms the username field was sent.
        assertEquals(userName, AppSettings(app).encryptedInfo)
        // Finishing the first screen before opening another means the values below come from a
        // fresh load, not from the edited form.
        edit.finish()

        val (_, again) = openProfile()
        assertEquals("Asha Rao", again.phoneInput.text.toString())
        assertEquals("05/03/1990", again.nameInput.text.toString())
        assertEquals(userName, again.addressInput.text.toString())
        assertEquals(app.getString(R.string.f_text), again.countryDropdown.text.toString())
    }

    @Test
    fun usernameCheckSaysTakenOnlyForATakenName() {
        val (_, form) = openProfile()
        val taken = "taken$mobile"
        form.phoneInput.setText("Someone")
        form.nameInput.setText("01/01/1990")
        form.addressInput.setText(taken)
        form.countryDropdown.setText(app.getString(R.string.m_text), false)
        form.headingText.performClick()
        // The first account's save is awaited, so the server holds the taken name before the
        // second account checks it.
        DeviceData.await { AppSettings(app).encryptedInfo == taken }

        // The new number is also stored in mobile, so openProfile waits for the second user's
        // load.
        Accounts.signIn(app, Accounts.newNumber().also { mobile = it })
        val (_, other) = openProfile()
        other.addressInput.setText("free$mobile")
        // clearIcon starts the availability check for the username in addressInput; the answer
        // shows in taxText.
        other.clearIcon.performClick()
        // A free name shows no message, so there is nothing to poll for; the test lets time pass
        // and then checks the message never appeared.
        settle()
        assertFalse(other.taxText.text.toString() == app.getString(R.string.already_exists))

        other.addressInput.setText(taken)
        other.clearIcon.performClick()
        // The same check on the first account's name must show already_exists.
        DeviceData.await { other.taxText.text.toString() == app.getString(R.string.already_exists) }
    }

    @Test
    fun aCroppedPhotoIsUploadedAndItsRemovalReachesTheServer() {
        val (edit, form) = openProfile()
        form.phoneInput.setText("Photo Person")
        form.nameInput.setText("01/01/1990")
        form.addressInput.setText("photo$mobile")
        form.countryDropdown.setText(app.getString(R.string.m_text), false)

        // A 40×30 PNG in the cache is the file the gallery hands back below.
        val picked = File(app.cacheDir, "picked.png")
        FileOutputStream(picked).use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Granted before linearTop is clicked, so the photo flow can go straight to the chooser.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        form.linearTop.performClick()
        // Item 1 of the dialog is the option that starts the ACTION_CHOOSER intent asserted next.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        val gallery = shadowOf(edit).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, gallery.action)
        // The gallery's answer is faked as RESULT_OK with the PNG's file Uri.
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        val cropIntent = shadowOf(edit).nextStartedActivity
        assertEquals(CropImageActivity::class.java.name, cropIntent.component!!.className)
        // CropImageActivity is built from the captured intent, so its real result can be fed back
        // to the profile screen.
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, cropIntent).setup().get()
        // The crop screen's confirm button is found by the framework's ok string.
        findText(crop.window.decorView, app.getString(android.R.string.ok))!!.performClick()
        shadowOf(edit).receiveResult(cropIntent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)

        form.headingText.performClick()
        // encryptedPhone turning non-empty after the save is the signal that the photo upload was
        // stored.
        DeviceData.await { !AppSettings(app).encryptedPhone.isNullOrEmpty() }
        assertTrue(serverProfile().profilePhoto.isNotEmpty())

        val (_, again) = openProfile()
        // linearBottom is the remove-photo control on the reopened screen; the removal is only
        // sent by the save that follows.
        again.linearBottom.performClick()
        again.headingText.performClick()
        // The removal follows the saved update; its answer clears the photo on the device too.
        DeviceData.await { serverProfile().profilePhoto.isNullOrEmpty() && AppSettings(app).encryptedPhone.isNullOrEmpty() }
    }

    @Test
    fun emailIsVerifiedThroughTheOtpScreen() {
        val (edit, form) = openProfile()
        val email = "user$mobile@mail.example"

        // passwordInput holds the email, and timeText starts its verification.
        form.passwordInput.setText(email)
        form.timeText.performClick()
        // The OTP screen starts only after a server call, so the test waits for the started intent
        // before popping it.
        DeviceData.await { shadowOf(edit).peekNextStartedActivity() != null }
        val otpIntent = shadowOf(edit).nextStartedActivity
        assertEquals(UserOtpVerificationActivity::class.java.name, otpIntent.component!!.className)

        val verify = Robolectric.buildActivity(UserOtpVerificationActivity::class.java, otpIntent).setup().get()
        val screen = DataBindingUtil.getBinding<ActivityUserOtpVerificationBinding>(
            verify.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        // lastEmailOtp reads the code the backend issued for this email, so the correct code is
        // entered.
        screen.otpInput.setText(backend.lastEmailOtp(email))
        screen.submitButton.performClick()
        // Success shows a dialog, and pressing its okay button finishes the screen with RESULT_OK.
        DeviceData.await { ShadowDialog.getLatestDialog()?.isShowing == true }
        findText(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.okay))!!.performClick()

        assertTrue(verify.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(verify).resultCode)
        // The verification result is passed back to the profile screen by hand, after which the
        // email field must be locked.
        shadowOf(edit).receiveResult(otpIntent, Activity.RESULT_OK, shadowOf(verify).resultIntent)
        assertFalse(form.passwordInput.isEnabled)
        assertEquals(email, serverProfile().emailId)
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals text exactly.
     * It returns null when nothing matches, so a caller's !! fails the test at that point.
     */
    private fun findText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }
}
