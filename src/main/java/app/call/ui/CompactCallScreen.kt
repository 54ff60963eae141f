/*
 * Wraps a CompactCallBinding layout as a call screen that implements SettingsListener. It forwards
 * button taps to an ImageTextListener and shows or hides the action containers when a permission
 * result arrives. inflate must run first, because it creates the binding that every other method
 * dereferences, wires the three click handlers and records the hangup container's height after the
 * first layout pass. Most SettingsListener callbacks are empty here, and onViewClicked and
 * onTitleChanged defer to the interface defaults.
 */
package app.call.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import app.binding.CompactCallBinding
import app.callback.ImageTextListener
import app.callback.SettingsListener

class CompactCallScreen : SettingsListener {
    private var binding: CompactCallBinding? = null
    private var height = 0

    override fun onOptionChanged(enabled: Boolean, message: String) {
    }

    override fun onStateChanged(enabled: Boolean) {
    }

    override fun onVibrationChanged(enabled: Boolean) {
    }

    override fun onSoundChanged(enabled: Boolean) {
    }

    override fun onMessageChanged(message: String) {
    }

    override fun onNotificationChanged(enabled: Boolean) {
    }

    override fun onPrivacyChanged(enabled: Boolean) {
    }

    override fun onLocationChanged(enabled: Boolean) {
    }

    override fun onContactsChanged(enabled: Boolean) {
    }



    override fun onViewClicked(view: View) {
        super.onViewClicked(view)
    }

    override fun onTextToggled(message: String, enabled: Boolean) {
    }

    override fun onPermissionResult(
        activity: Context,
        allGranted: Boolean,
        permanentlyDenied: Boolean
    ) {
        // Both containers always change together. GONE, unlike INVISIBLE, also frees their layout
        // space when permission is not fully granted.
        if (allGranted) {
            binding!!.hangupContainer.visibility = View.VISIBLE
            binding!!.rejectSmsContainer.visibility = View.VISIBLE
        } else {
            binding!!.hangupContainer.visibility = View.GONE
            binding!!.rejectSmsContainer.visibility = View.GONE
        }
    }

    override fun onTitleChanged(title: String) {
        super.onTitleChanged(title)
    }

    // --- Hangup Button Logic ---
    private fun onHangupClick(
        callScreenListener: ImageTextListener,
        view: View
    ) {
        // Each handler passes a fixed view from the binding to the listener, not the clicked view
        // parameter.
        callScreenListener.hideTextView(binding!!.imgCallAnswerHangup)

    }

    // --- Reject Button Logic ---
    private fun onRejectClick(
        callScreenListener: ImageTextListener,
        view: View
    ) {
        callScreenListener.hideLikeView(binding!!.imgCallReject);

    }

    private fun onRejectSmsClick(
        callScreenListener: ImageTextListener,
        view: View
    ) {
        // The click listener is set on rejectSmsContainer, but ivRejectSms is the view handed to
        // hideShareView.
        callScreenListener.hideShareView(binding!!.ivRejectSms)

    }


    fun inflate(layoutInflator: LayoutInflater, callScreenListener: ImageTextListener): View {
        binding = CompactCallBinding.inflate(layoutInflator)
        try {
            // We need to wait for layout to inflate to get height
            binding!!.hangupContainer.viewTreeObserver
                .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        height = binding!!.hangupContainer.height
                        // Removing the listener inside its own callback makes it run once, so
                        // height holds the container's size from the first layout pass only.
                        binding!!.hangupContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                })
            binding!!.imgCallAnswerHangup.setOnClickListener { view ->
                onHangupClick(callScreenListener, view)
            }
            binding!!.imgCallReject.setOnClickListener { view ->
                onRejectClick(callScreenListener, view)
            }
            binding!!.rejectSmsContainer.setOnClickListener { view ->
                onRejectSmsClick(callScreenListener, view)
            }
            // Only root view is returned, binding holds reference
        } catch (_: Exception) {
        }
        // The root is returned so that createCallScreen can add it to its ConstraintLayout.
        return binding!!.getRoot()
    }
}
