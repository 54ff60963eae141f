/*
 * Shows the account-deletion information page and forwards the user to DeleteUserAccountActivity.
 * bindData sets the header, adds bullet markers to the body and makes the root layout open the
 * delete screen for a result. onActivityResult passes a RESULT_OK from that screen on to this
 * activity's own caller and finishes, so both screens close after a completed deletion.
 */
package `in`.weldalix.vitunes.view.activity

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.ScrollingMovementMethod
import android.text.style.BulletSpan
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.common.AppLogger
import app.binding.DetailScreenBinding
import `in`.weldalix.vitunes.R
import app.prefs.AppSettings

class DeleteUserAccountInfoActivity : AppCompatActivity() {

    private var binding: DetailScreenBinding? = null
    private var sessionManager: AppSettings? = null
    /**
     * Matched in onActivityResult to recognise the reply from the delete screen; any other code,
     * or a cancel, leaves this screen open.
     */
    private val requestCode = 300

    private fun handleBackClick(view: View) {
        try {
            onBackPressed()
        } catch (e: Exception) {
            AppLogger.error("DeleteUserAccountInfo", e)
        }
    }

    private fun handleDeleteClick(view : View){
        try {
            val intent = Intent(this,DeleteUserAccountActivity::class.java)
            startActivityForResult(intent, requestCode)
        }catch (e: Exception){
            AppLogger.error("DeleteUserAccountInfo", e)
        }
    }

    private fun bindData() {
        binding?.includedLayout?.backButton?.setOnClickListener(this::handleBackClick)
        // A tap on the root layout, not a dedicated button, opens the delete screen.
        binding?.rootLayout?.setOnClickListener(this::handleDeleteClick)
        binding?.includedLayout?.titleText?.text = getString(R.string.delete_account_header)
        // Lets the body TextView scroll its own text when the text is longer than the view.
        binding?.bodyText?.movementMethod = ScrollingMovementMethod()

        val content = getString(R.string.delete_account_body)
        val spannable = SpannableString(content)
        // Bullets are zero-length spans at fixed character offsets into delete_account_body, so
        // they line up only while that text keeps its current wording. An offset past the text's
        // length makes setSpan throw, and bindData has no try around it.
        spannable.setSpan(BulletSpan(), 0, 0, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spannable.setSpan(BulletSpan(), 70, 70, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spannable.setSpan(BulletSpan(), 185, 185, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spannable.setSpan(BulletSpan(), 289, 289, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        binding?.bodyText?.text = spannable
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_delete_user_account_info)
        binding?.lifecycleOwner = this
        sessionManager = AppSettings(this)

        bindData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            if (requestCode == this.requestCode && resultCode == RESULT_OK) {
                setResult(RESULT_OK)
                finish()
            }
        } catch (e: Exception) {
            AppLogger.error("DeleteUserAccountInfo", e)
        }
    }

    companion object
}
