/*
 * Builds and updates the default call screen panel. inflate creates the StatsPanelBinding layout,
 * hooks each row or icon click to a method on the given ImageTextListener, and returns the root
 * view. After that, the SettingsListener callbacks restyle the same views: they dim or enable rows
 * and swap icons, backgrounds and labels for the call message, hold/swap, audio route and two
 * toggles. The binding is the only state, and inflate must run before any callback, because every
 * callback dereferences it with !!.
 */
package app.callscreen

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import app.binding.StatsPanelBinding

import app.callback.ImageTextListener
import app.callback.SettingsListener

class DefaultCallScreenView : SettingsListener {

    /**
     * Stays null until inflate runs, and nothing here clears it, so one instance keeps working on
     * the panel it last inflated.
     */
    private var binding: StatsPanelBinding? = null

    override fun onViewClicked(view: View) {
        super.onViewClicked(view)
    }

    /**
     * Turns all seven rows on or off together; for example, false leaves every row at alpha 0.5
     * and not clickable. The three callbacks below each change just one row: notification changes
     * infoRow, contacts changes buttonRow and location changes statsRow.
     */
    override fun onSoundChanged(enabled: Boolean) {
        setViewEnabled(binding!!.actionRow, enabled)
        setViewEnabled(binding!!.statsRow, enabled)
        setViewEnabled(binding!!.detailRow, enabled)
        setViewEnabled(binding!!.buttonRow, enabled)
        setViewEnabled(binding!!.badgeRow, enabled)
        setViewEnabled(binding!!.infoRow, enabled)
        setViewEnabled(binding!!.frameContainer, enabled)
    }

    override fun onNotificationChanged(enabled: Boolean) {
        setViewEnabled(binding!!.infoRow, enabled)
    }

    override fun onContactsChanged(enabled: Boolean) {
        setViewEnabled(binding!!.buttonRow, enabled)
    }

    override fun onLocationChanged(enabled: Boolean) {
        setViewEnabled(binding!!.statsRow, enabled)
    }

    /**
     * Only iconFive changes: true shows the swap-camera icon on the active background, and false
     * shows the second variant on the plain button background.
     */
    override fun onVibrationChanged(isEnabled: Boolean) {
        val imageRes: Int
        val bgRes: Int

        if (isEnabled) {
            imageRes = R.drawable.ic_swap_camera
            bgRes = R.drawable.icon_container_bg_active
        } else {
            imageRes = R.drawable.ic_swap_camera_2
            bgRes = R.drawable.ic_button_bg
        }
        binding!!.iconFive.setImageResource(imageRes)
        binding!!.iconFive.setBackgroundResource(bgRes)
    }

    /**
     * An empty message becomes "Add Call". Only "Merge" and "Add Call" change titleText and
     * iconTwo, and any other text leaves both as they were; for example, "" becomes "Add Call",
     * which shows ic_add.
     */
    override fun onMessageChanged(message: String) {
        var message = message
        if (TextUtils.isEmpty(message)) {
            message = "Add Call"
        }
        if (!TextUtils.isEmpty(message) && message.equals("Merge")) {
            binding!!.titleText.setText(message)
            binding!!.iconTwo.setImageResource(R.drawable.ic_merge_calls)
            binding!!.iconTwo.setBackgroundResource(R.drawable.ic_button_bg)
        } else if (!TextUtils.isEmpty(message) && message.equals("Add Call")) {
            binding!!.titleText.setText(message)
            binding!!.iconTwo.setImageResource(R.drawable.ic_add)
            binding!!.iconTwo.setBackgroundResource(R.drawable.ic_button_bg)
        }
    }

    override fun onTitleChanged(title: String) {
        super.onTitleChanged(title)
    }

    /**
     * An empty value becomes "Hold". "Swap" shows the swap icon whatever isEnabled is, and "Hold"
     * uses isEnabled to pick pause on the active background or play on the plain one. Any other
     * string changes nothing.
     */
    override fun onTextToggled(value: String, isEnabled: Boolean) {
        var value = value
        if (TextUtils.isEmpty(value)) {
            value = "Hold"
        }
        if (!TextUtils.isEmpty(value) && value.equals("Swap")) {
            binding!!.valueText.setText(value)
            binding!!.iconFour.setImageResource(R.drawable.call_swap_icon)
            binding!!.iconFour.setBackgroundResource(R.drawable.ic_button_bg)
        } else if (!TextUtils.isEmpty(value) && value.equals("Hold")) {
            binding!!.valueText.setText(value)
            if (isEnabled) {
                binding!!.iconFour.setImageResource(R.drawable.ic_pause)
                binding!!.iconFour.setBackgroundResource(R.drawable.icon_container_bg_active)
            } else {
                binding!!.iconFour.setImageResource(R.drawable.ic_play)
                binding!!.iconFour.setBackgroundResource(R.drawable.ic_button_bg)
            }
        }
    }

    /**
     * An empty option becomes "Speaker". Bluetooth, Ear Piece and HeadPhone always get the active
     * background whatever isEnabled is; for example, ("", false) becomes "Speaker", which shows
     * ic_speaker_off on the plain background.
     */
    override fun onOptionChanged(isEnabled: Boolean, option: String) {
        var option = option
        if (TextUtils.isEmpty(option)) {
            option = "Speaker"
        }
        if (!TextUtils.isEmpty(option) && option.equals("Bluetooth")) {
            binding!!.footnoteText.setText(option)
            binding!!.iconSeven.setImageResource(R.drawable.baseline_bluetooth_24)
            binding!!.iconSeven.setBackgroundResource(R.drawable.icon_container_bg_active)
        } else if (!TextUtils.isEmpty(option) && option.equals("Ear Piece")) {
            binding!!.footnoteText.setText(option)
            binding!!.iconSeven.setImageResource(R.drawable.ic_headphones)
            binding!!.iconSeven.setBackgroundResource(R.drawable.icon_container_bg_active)
        } else if (!TextUtils.isEmpty(option) && option.equals("HeadPhone")) {
            binding!!.footnoteText.setText(option)
            binding!!.iconSeven.setImageResource(R.drawable.ic_headphones)
            binding!!.iconSeven.setBackgroundResource(R.drawable.icon_container_bg_active)
        } else if (isEnabled) {
            binding!!.footnoteText.setText(option)
            binding!!.iconSeven.setImageResource(R.drawable.ic_speaker)
            binding!!.iconSeven.setBackgroundResource(R.drawable.icon_container_bg_active)
        } else {
            binding!!.footnoteText.setText(option)
            binding!!.iconSeven.setImageResource(R.drawable.ic_speaker_off)
            binding!!.iconSeven.setBackgroundResource(R.drawable.ic_button_bg)
        }
    }

    /**
     * Toggles iconSix between the volume and volume-off icons, using the same active or plain
     * backgrounds as the other toggles.
     */
    override fun onPrivacyChanged(isEnabled: Boolean) {
        val imageRes: Int
        val bgRes: Int

        if (isEnabled) {
            imageRes = R.drawable.ic_volume
            bgRes = R.drawable.icon_container_bg_active
        } else {
            imageRes = R.drawable.ic_volume_off
            bgRes = R.drawable.ic_button_bg
        }
        binding!!.iconSix.setImageResource(imageRes)
        binding!!.iconSix.setBackgroundResource(bgRes)
    }

    override fun onPermissionResult(context: Context, granted: Boolean, showRationale: Boolean) {
    }

    override fun onStateChanged(enabled: Boolean) {
    }

    // Disabled controls are dimmed and stop taking clicks
    private fun setViewEnabled(view: View, enabled: Boolean) {
        if (enabled) {
            view.alpha = 1.0f
            view.isClickable = true
        } else {
            view.alpha = 0.5f
            view.isClickable = false
        }
    }

    /**
     * Each click handler passes the icon and, where there is one, the text view next to it.
     * iconOne passes only itself, and every other handler belongs to a row, for example statsRow
     * passes iconFour with valueText. The lambdas read binding when clicked, not when wired.
     */
    fun inflate(layoutInflator: LayoutInflater, decoreView: View, callScreenListener: ImageTextListener): View {
        binding = StatsPanelBinding.inflate(layoutInflator)

        try {
            this.binding!!.iconOne.setOnClickListener { view ->
                callScreenListener.showHiddenView(
                    binding!!.iconOne
                )
            }
            this.binding!!.detailRow.setOnClickListener { view ->
                callScreenListener.showLikeState(
                    binding!!.iconSix, binding!!.labelText
                )
            }
            this.binding!!.badgeRow.setOnClickListener { view ->
                callScreenListener.showCommentState(
                    binding!!.iconFive, binding!!.captionText
                )
            }
            this.binding!!.actionRow.setOnClickListener { view ->
                callScreenListener.updateTextView(
                    binding!!.iconSeven, binding!!.footnoteText
                )
            }
            this.binding!!.buttonRow.setOnClickListener { view ->
                callScreenListener.showStatusIcon(
                    binding!!.iconTwo, binding!!.titleText
                )
            }
            this.binding!!.statsRow.setOnClickListener { view ->
                callScreenListener.showShareState(
                    binding!!.iconFour, binding!!.valueText
                )
            }
            this.binding!!.infoRow.setOnClickListener { view ->
                callScreenListener.showStatusText(
                    binding!!.iconThree, binding!!.subtitleText
                )
            }
        } catch (e: Exception) {
        }

        // CallScreenFactory puts this root view into its container after clearing the old views.
        return binding!!.getRoot()
    }
}
