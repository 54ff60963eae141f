/*
 * Lets the user confirm account deletion by typing a fixed phrase, then answering yes in a dialog
 * before the server request is sent. onCreate inflates the layout and calls bindData, whose text
 * watcher keeps textMatches in step with the input. handleDeleteClick reads that flag, checks
 * connectivity and opens the confirm dialog, whose listener sends the request with this activity
 * as the callback. onSuccess clears local session data, returns RESULT_OK and finishes, while
 * onFailure only shows a toast and leaves the screen open.
 */
package `in`.weldalix.vitunes.view.activity

import analytics2.ProfileEvents
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import api.ApiCallManager
import api.ResponseHolder
import app.callback.ConfirmDialogListener
import app.callback.DeleteAccountListener
import app.common.AppDialogUtils
import app.common.AppLogger
import app.binding.ActivityDeleteUserAccountBinding
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.model.apimodel.response.DeleteUserAccountResponse
import `in`.weldalix.vitunes.util.AppUtils
import app.prefs.AppSettings

class DeleteUserAccountActivity : AppCompatActivity(), DeleteAccountListener
{
    var binding: ActivityDeleteUserAccountBinding? = null
    // Created in onCreate; DeleteConfirmListener reads its userCode with !!, so the listener
    // depends on onCreate having run.
    var sessionManager: AppSettings? = null
    // Set only by the text watcher in bindData; stays false until the typed text equals the
    // delete_confirm_text string exactly.
    var textMatches: Boolean = false

    // Runs when the user taps yes in the confirm dialog; it holds the activity so the request can
    // report back through the activity's DeleteAccountListener methods.
    private class DeleteConfirmListener(private val activity: DeleteUserAccountActivity) : ConfirmDialogListener {
        override fun onConfirm() {
            try {
                // The analytics call has its own try, so a failure there is logged and the request
                // below is still sent.
                ProfileEvents.confirmDeleteAccountYes(activity, activity.sessionManager!!.userCode)
            } catch (e: Exception) {
                AppLogger.error("DeleteUserAccountActivity", e)
            }
            // getInstance may return null, in which case no request is sent and neither onSuccess
            // nor onFailure is called.
            ApiCallManager.getInstance(activity)?.removeProfilePhoto(activity)
        }
        override fun onNegativeClick() {}
    }

    private fun handleBackClick(view: View) {
        onBackPressed()
    }

    private fun handleDeleteClick(view: View) {
        try {
            // The button stays clickable when the text does not match, so this flag, not the
            // button state, decides whether the dialog opens.
            if (textMatches) {
                if (AppUtils.isNetworkConnected(this)) {
                    AppDialogUtils.showConfirmDialog(
                        this,
                        getString(R.string.delete_account_title),
                        getString(R.string.delete_account_message),
                        getString(R.string.dialogue_yes_button),
                        getString(R.string.dialogue_no_button),
                        DeleteConfirmListener(this)
                    )
                } else {
                    AppUtils.hideKeyboard(this)
                    AppUtils.showToast(this, getString(R.string.error_no_internet))
                }
            } else {
                // The error stays until the next edit, when onTextChanged turns it off.
                binding!!.textInputLayout.error = "Please Enter Correct Text"
            }
        } catch (e: Exception) {
            AppLogger.error("DeleteUserAccountActivity", e)
        }
    }


    private fun setDeleteButtonState(isEnabled: Boolean, alpha: Float) {
        binding?.deleteButton?.isEnabled = isEnabled
        binding?.deleteButton?.alpha = alpha
    }




    // All steps share one try with an empty catch, so a failure skips the remaining steps,
    // including the toast, without logging; onSuccess still sets the result and finishes.
    private fun logoutAndClearData()
    {
        try {
            ResponseHolder.storyUserList = null
            AppSettings(this).clearAll()
            AppUtils.clearUserData(this.applicationContext)
            AppUtils.showToast(this, getString(R.string.account_deleted_msg))
        } catch (_: Exception) {}
    }

    private fun bindData() {
        // Starts disabled and dimmed; after any edit, afterTextChanged enables it in both
        // branches, and only the alpha shows whether the text matches.
        binding?.deleteButton?.isEnabled = false
        binding?.deleteButton?.alpha = 0.5f

        binding?.includedItem?.backButton?.setOnClickListener(this::handleBackClick)
        binding?.confirmText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                if (binding!!.textInputLayout.isErrorEnabled) binding!!.textInputLayout.isErrorEnabled = false
            }

            override fun afterTextChanged(editable: Editable?) {
                // Exact comparison with the resource text, so for example a trailing space leaves
                // textMatches false.
                if (editable.toString() == getString(R.string.delete_confirm_text)) {
                    textMatches = true
                    setDeleteButtonState(true, 1.0f)
                } else {
                    textMatches = false
                    setDeleteButtonState(true, 0.5f)
                }
            }

        })
        binding?.deleteButton?.setOnClickListener(this::handleDeleteClick)
        binding?.includedItem?.titleText?.text = getString(R.string.delete_account_header)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_delete_user_account)
        binding?.lifecycleOwner = this
        sessionManager = AppSettings(this)

        bindData()
    }

    // errorMsg is not shown; the user sees the generic delete_error text.
    override fun onFailure(errorMsg: String) {
        try {
            Toast.makeText(this, getString(R.string.delete_error), Toast.LENGTH_LONG).show()
        }catch (e: Exception){
            AppLogger.error("DeleteUserAccountActivity", e)
        }
    }
    override fun onSuccess(deleteUserAccountResponse: DeleteUserAccountResponse) {
        try {
            logoutAndClearData()
            // RESULT_OK lets DeleteUserAccountInfoActivity, which starts this screen for a result,
            // finish as well.
            setResult(RESULT_OK)
            finish()
        }catch (e: Exception){
            AppLogger.error("DeleteUserAccountActivity", e)
        }
    }

    companion object
}
