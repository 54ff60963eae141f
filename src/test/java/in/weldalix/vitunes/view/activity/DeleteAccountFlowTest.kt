/*
 * Drives account deletion across two activities. A fresh number signs in, and the info screen's
 * bound root layout is clicked. The test checks that this started the confirm screen, then builds
 * the confirm screen from that same intent. It types the confirmation string, presses delete and
 * answers yes in the dialog, and waits for the confirm screen to finish. The checks cover the
 * backend, which no longer knows the number, the cleared user code, the toast text and the
 * RESULT_OK result. That result is fed back to the info screen, which must then finish too.
 */
package `in`.weldalix.vitunes.view.activity

import android.app.Activity
import android.app.Application
import android.content.pm.Signature
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.work.testing.WorkManagerTestInitHelper
import app.binding.DetailScreenBinding
import app.prefs.AppSettings
import backend.SharedBackend
import device.Accounts
import device.DeviceData
import `in`.weldalix.vitunes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Account deletion: the info screen opens the confirm screen, which after the typed confirmation
 * and the dialog deletes the account on the server and signs the user out; both screens close.
 */
@RunWith(RobolectricTestRunner::class)
class DeleteAccountFlowTest {

    private fun findText(view: View, text: String): View? {
        // A depth-first search that returns the first TextView, in child order, whose text equals
        // the given string exactly, or null when none matches.
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    @Test
    fun deletingTheAccountRemovesItOnTheServerAndSignsOut() {
        val app: Application = RuntimeEnvironment.getApplication()
        // Gives the app's package info a single signature, so that code reading the app's
        // signatures finds one.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures =
            arrayOf(Signature(byteArrayOf(1, 2, 3)))
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "delete-device")
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        val backend = SharedBackend.get(app)
        val mobile = Accounts.newNumber()
        Accounts.signIn(app, mobile)

        val info = Robolectric.buildActivity(DeleteUserAccountInfoActivity::class.java).setup().get()
        DataBindingUtil.getBinding<DetailScreenBinding>(
            info.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!.rootLayout.performClick()
        // nextStartedActivity removes the intent the click started and returns it; that same
        // intent then starts the confirm screen.
        val confirmIntent = shadowOf(info).nextStartedActivity
        assertEquals(DeleteUserAccountActivity::class.java.name, confirmIntent.component!!.className)

        val confirm = Robolectric.buildActivity(DeleteUserAccountActivity::class.java, confirmIntent).setup().get()
        // The typed text is exactly the resource string the confirmation compares against.
        confirm.binding!!.confirmText.setText(app.getString(R.string.delete_confirm_text))
        confirm.binding!!.deleteButton.performClick()
        findText(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.dialogue_yes_button))!!.performClick()
        DeviceData.await { confirm.isFinishing }

        assertNull(backend.userCodeFor(mobile))
        // The elvis operator turns null into "", so both a null and an empty user code pass.
        assertEquals("", AppSettings(app).userCode ?: "")
        assertEquals(app.getString(R.string.account_deleted_msg), ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).resultCode)
        // Robolectric delivers no activity result on its own, so RESULT_OK is handed to the info
        // screen here, and it must finish in response.
        shadowOf(info).receiveResult(confirmIntent, Activity.RESULT_OK, null)
        assertTrue(info.isFinishing)
    }
}
