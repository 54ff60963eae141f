/*
 * Builds a six-button call control panel and keeps its icons, labels and enabled state in step
 * with settings callbacks. createView inflates the layout, stores the binding and wires each row
 * so a tap hands that row's icon and text views to the given ImageTextListener. The
 * SettingsListener overrides then read the same stored binding to dim rows, swap drawables and
 * rewrite labels. createView must run before any of those callbacks, because each one dereferences
 * the binding with !!.
 */
package app.callscreen

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import app.binding.SummaryPanelBinding
import app.callback.ImageTextListener
import app.callback.SettingsListener

class CallScreenView : SettingsListener {
    /**
     * Set only by createView; every click handler and settings callback reads this one instance.
     */
    private var binding: SummaryPanelBinding? = null
    fun createView(layoutInflater: LayoutInflater, callScreenListener: ImageTextListener): View {
        // Replaces any earlier binding, so a second call points all later callbacks at the new
        // layout.
        binding = SummaryPanelBinding.inflate(layoutInflater)
        try { //endcall
            binding!!.rowTwo.setOnClickListener(View.OnClickListener { v: View ->
                onEndCallClicked(callScreenListener, this, v)
            })
            //mute
            binding!!.detailRow.setOnClickListener(View.OnClickListener { v: View ->
                onMuteClicked(callScreenListener, this, v)
            })
            //keypad
            binding!!.badgeRow.setOnClickListener(View.OnClickListener { v: View ->
                onKeypadClicked(callScreenListener, this, v)
            })
            //speaker
            binding!!.actionRow.setOnClickListener(View.OnClickListener { v: View ->
                onSpeakerClicked(callScreenListener, this, v)
            })
            // addcall
            binding!!.rowOne.setOnClickListener(View.OnClickListener { v: View ->
                onAddCallClicked(callScreenListener, this, v)
            })
            // hold
            binding!!.rowThree.setOnClickListener(View.OnClickListener { v: View ->
                onHoldClicked(callScreenListener, this, v)
            })

        } catch (_: Exception) {
        }
        // The root is returned even if wiring the listeners threw, since the catch swallows the
        // exception.
        return binding!!.root
    }

    /**
     * Each click handler passes its row's own icon and text views to the listener, so the listener
     * decides how to draw the new state. Here rowThree maps to iconThree and subtitleText.
     */
    private fun onHoldClicked(
        callScreenListener: ImageTextListener,
        anIView: CallScreenView,
        v: View
    ) {
        callScreenListener.showShareState(
            anIView.binding!!.iconThree,
            anIView.binding!!.subtitleText
        )
    }

    private fun onEndCallClicked(
        iImageTextListener: ImageTextListener,
        anIView: CallScreenView,
        v: View
    ) {
        // End call passes only the icon view; no text view goes with it.
        iImageTextListener.showHiddenView(anIView.binding!!.iconTwo)
    }

    private fun onMuteClicked(
        iImageTextListener: ImageTextListener,
        anIView: CallScreenView,
        v: View
    ) {
        iImageTextListener.showLikeState(anIView.binding!!.iconFive, anIView.binding!!.captionText)
    }

    private fun onKeypadClicked(
        iImageTextListener: ImageTextListener,
        anIView: CallScreenView,
        v: View
    ) {
        iImageTextListener.showCommentState(anIView.binding!!.iconFour, anIView.binding!!.valueText)
    }

    private fun onSpeakerClicked(
        iImageTextListener: ImageTextListener,
        anIView: CallScreenView,
        v: View
    ) {
        iImageTextListener.updateTextView(anIView.binding!!.iconSix, anIView.binding!!.labelText)
    }

    private fun onAddCallClicked(
        iImageTextListener: ImageTextListener,
        anIView: CallScreenView,
        v: View
    ) {
        iImageTextListener.showStatusIcon(anIView.binding!!.iconOne, anIView.binding!!.titleText)
    }

    override fun onPermissionResult(context: Context, isSingle: Boolean, isAll: Boolean) {
    }

    override fun onContactsChanged(enable: Boolean) {
        // Only the add-call row depends on this setting.
        setButtonEnabled(binding!!.rowOne, enable)
    }

    override fun onSoundChanged(enable: Boolean) {
        // All six rows share this setting, so turning it off dims every button, including end
        // call.
        setButtonEnabled(binding!!.actionRow, enable)
        setButtonEnabled(binding!!.rowThree, enable)
        setButtonEnabled(binding!!.detailRow, enable)
        setButtonEnabled(binding!!.rowOne, enable)
        setButtonEnabled(binding!!.badgeRow, enable)
        setButtonEnabled(binding!!.rowTwo, enable)
    }

    override fun onNotificationChanged(enable: Boolean) {
    }

    override fun onLocationChanged(enable: Boolean) {
        // Only the hold row depends on this setting.
        setButtonEnabled(binding!!.rowThree, enable)
    }

    override fun onStateChanged(isOn: Boolean) {
    }

    override fun onVibrationChanged(value: Boolean) {
        // True shows the normal keypad drawable on the list background; false shows the disabled
        // drawable on the result box background.
        if (value) {
            binding!!.iconFour.setImageResource(R.drawable.ic_keypad)
            binding!!.iconFour.setBackgroundResource(R.drawable.ic_list_item_background)
        } else {
            binding!!.iconFour.setImageResource(R.drawable.ic_keypad_disabled)
            binding!!.iconFour.setBackgroundResource(R.drawable.ic_result_box_background)
        }
    }

    override fun onPrivacyChanged(value: Boolean) {
        // Same pattern as the keypad, applied to the mute row's icon.
        if (value) {
            binding!!.iconFive.setImageResource(R.drawable.ic_microphone)
            binding!!.iconFive.setBackgroundResource(R.drawable.ic_list_item_background)
        } else {
            binding!!.iconFive.setImageResource(R.drawable.ic_microphone_disabled)
            binding!!.iconFive.setBackgroundResource(R.drawable.ic_result_box_background)
        }
    }

    override fun onOptionChanged(isActive: Boolean, option: String) {
        // the default only picks the route; the plain speaker branches show the given text
        var route = option
        if (TextUtils.isEmpty(route)) route = "Speaker"
        // Matches are exact and case-sensitive, so "bluetooth" falls through to the speaker
        // branch.
        if (!TextUtils.isEmpty(route) && route.equals("Bluetooth")) {
            binding!!.labelText.text = route
            binding!!.iconSix.setImageResource(R.drawable.ic_bluetooth)
            binding!!.iconSix.setBackgroundResource(R.drawable.ic_list_item_background)
        } else if (!TextUtils.isEmpty(route) && route.equals("Ear Piece")) {
            binding!!.labelText.text = route
            binding!!.iconSix.setImageResource(R.drawable.ic_speaker)
            binding!!.iconSix.setBackgroundResource(R.drawable.ic_list_item_background)
        } else if (!TextUtils.isEmpty(route) && route.equals("HeadPhone")) {
            binding!!.labelText.text = route
            binding!!.iconSix.setImageResource(R.drawable.ic_speaker)
            binding!!.iconSix.setBackgroundResource(R.drawable.ic_list_item_background)
        } else {
            // Reached for "Speaker" and for any unrecognised route. For example, option "" with
            // isActive true gives the speaker-on icon and sets the label to the empty option.
            if (isActive) {
                binding!!.labelText.text = option
                binding!!.iconSix.setImageResource(R.drawable.ic_speaker_on)
                binding!!.iconSix.setBackgroundResource(R.drawable.ic_list_item_background)
            } else {
                binding!!.labelText.text = option
                binding!!.iconSix.setImageResource(R.drawable.ic_speaker_off)
                binding!!.iconSix.setBackgroundResource(R.drawable.ic_result_box_background)
            }
        }
    }

    override fun onTextToggled(text: String, isActive: Boolean) {
        var text = text
        // An empty text is treated as Hold, so it takes the Hold branch below.
        if (TextUtils.isEmpty(text)) text = "Hold"
        // Swap always uses the result box background, whatever isActive is.
        if (!TextUtils.isEmpty(text) && text.equals("Swap")) {
            binding!!.subtitleText.text = text
            binding!!.iconThree.setImageResource(R.drawable.ic_swap)
            binding!!.iconThree.setBackgroundResource(R.drawable.ic_result_box_background)
        } else if (!TextUtils.isEmpty(text) && text.equals("Hold")) {
            binding!!.subtitleText.text = text
            if (isActive) {
                binding!!.iconThree.setImageResource(R.drawable.ic_pause)
                binding!!.iconThree.setBackgroundResource(R.drawable.ic_list_item_background)
            } else {
                binding!!.iconThree.setImageResource(R.drawable.ic_pause_disabled)
                binding!!.iconThree.setBackgroundResource(R.drawable.ic_result_box_background)
            }
        }
    }

    override fun onMessageChanged(message: String) {
        var message = message
        // An empty message becomes Add Call; any value other than Merge or Add Call changes
        // nothing.
        if (TextUtils.isEmpty(message)) message = "Add Call"
        if (!TextUtils.isEmpty(message) && message.equals("Merge")) {
            binding!!.titleText.text = message
            binding!!.iconOne.setImageResource(R.drawable.ic_merge)
            // Both labels use the result box background, so only the drawable tells them apart.
            binding!!.iconOne.setBackgroundResource(R.drawable.ic_result_box_background)
        } else if (!TextUtils.isEmpty(message) && message.equals("Add Call")) {
            binding!!.titleText.text = message
            binding!!.iconOne.setImageResource(R.drawable.ic_add_call)
            binding!!.iconOne.setBackgroundResource(R.drawable.ic_result_box_background)
        }
    }

    override fun onViewClicked(view: View) {
        // Defers to the SettingsListener default implementation.
        super.onViewClicked(view)
    }

    override fun onTitleChanged(text: String) {
        super.onTitleChanged(text)
    }

    /**
     * Disabling turns off clickable, so taps no longer reach the listener set in createView, and
     * the row is half-faded to show this. Enabling restores full opacity and clickable.
     */
    private fun setButtonEnabled(button: View, enabled: Boolean) {
        if (enabled) {
            button.alpha = 1.0f
            button.isClickable = true
        } else {
            button.alpha = 0.5f
            button.isClickable = false
        }
    }
}
