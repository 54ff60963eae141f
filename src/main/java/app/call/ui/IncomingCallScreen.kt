/*
 * Builds an incoming-call view whose main control is a vertical slider. The touch listener records
 * the gesture in shared fields (start Y, grab offset, latest Y, container height). onSlideMove
 * reads those fields to drag the view and rotate its icon, and onSlideRelease reads them to call
 * the listener when the drag passed a threshold. A spring then pulls the slider back to its rest
 * Y. Clicks on the side buttons go straight to the listener. The SettingsListener callbacks show
 * or hide the controls. createView must run before any callback, since every method dereferences
 * binding with !!.
 */
package app.call.ui

import android.app.KeyguardManager
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import app.binding.IncomingCallBinding
import app.callback.ImageTextListener
import app.callback.SettingsListener
import app.common.AppLogger

class IncomingCallScreen : SettingsListener {
    private val tag = "IncomingCallScreen_1"
    /**
     * Null until createView inflates it; any callback that arrives earlier throws on the !!
     * dereference.
     */
    private var binding: IncomingCallBinding? = null

    /**
     * Spring back to the slider's first laid-out Y; created on its first global layout and started
     * on every ACTION_UP.
     */
    private var slideAnimation: SpringAnimation? = null
    /**
     * Latest raw Y of the finger, reset to 0 on ACTION_DOWN, so a value of 0 at release means no
     * move event arrived.
     */
    private var viewMovement = 0f
    /**
     * Slider Y minus raw touch Y at ACTION_DOWN, so the view keeps the point where the finger
     * grabbed it.
     */
    private var touchOffset = 0f
    private var touchStartY = 0f
    /**
     * Container height in pixels; every threshold in onSlideMove and onSlideRelease is a
     * percentage of it.
     */
    private var sliderHeight = 0
    /**
     * Rotation the icon currently rests at after its delayed swap; negative targets store 0.
     */
    private var iconRotation = 0f
    /**
     * Last rotation started, so repeated move events in the same zone don't restart the same
     * animation.
     */
    private var lastRotation = 0f

    fun createView(layoutInflator: LayoutInflater, callScreenListener: ImageTextListener): View {
        binding = IncomingCallBinding.inflate(layoutInflator)
        // Any exception while wiring listeners is swallowed, and the inflated root is still
        // returned.
        try {
            binding!!.slideContainer.viewTreeObserver
                .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        sliderHeight = binding!!.slideContainer.height
                        binding!!.slideContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                })
            // Reads the slider's Y only after layout, because before layout y is not yet its
            // resting position.
            binding!!.slideView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val slideView = binding!!.slideView
                    slideAnimation = createSpringAnimation(slideView, DynamicAnimation.Y, binding!!.slideView.y, 1500f, 0.5f)
                    binding!!.slideView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    sliderHeight = binding!!.slideContainer.height
                }
            })
            // Reads the height again on each event, so thresholds follow any later resize of the
            // container.
            binding!!.slideView.setOnTouchListener { v, event ->
                AppLogger.log(tag, "Call Screen imgCallAnswerHangupSlide touch")
                sliderHeight = binding!!.slideContainer.height
                binding!!.slideHint.visibility = View.INVISIBLE
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        AppLogger.log(tag, "Call Screen imgCallAnswerHangupSlide touch " + "MotionEvent.ACTION_DOWN")
                        // Example: view y 400 and rawY 900 give offset -500; the finger at 700
                        // then places the view at 200.
                        touchOffset = v.y - event.rawY
                        touchStartY = event.rawY
                        viewMovement = 0f
                        // Stops a spring still running from an earlier release, so the drag takes
                        // over from the current position.
                        slideAnimation!!.cancel()
                    }
                    MotionEvent.ACTION_UP -> {
                        AppLogger.log(tag, "Call Screen imgCallAnswerHangupSlide touch " + "MotionEvent.ACTION_UP height: " + sliderHeight)
                        // Release is judged first, then the spring returns the slider to rest,
                        // whichever outcome fired.
                        onSlideRelease(callScreenListener)
                        slideAnimation!!.start()
                    }
                    MotionEvent.ACTION_MOVE -> {
                        AppLogger.log(tag, "Call Screen imgCallAnswerHangupSlide touch " + "MotionEvent.ACTION_MOVE")
                        viewMovement = event.rawY
                        onSlideMove()
                    }
                }
                // Consuming every event keeps MOVE and UP coming to this listener for the whole
                // gesture.
                true
            }

            // Each button hands itself to a different listener method and does nothing else here.
            binding!!.answerButton.setOnClickListener {
                AppLogger.log(tag, "Call Screen imgCallAnswerHangup click")
                callScreenListener.hideTextView(binding!!.answerButton)
            }
            binding!!.rejectButton.setOnClickListener {
                AppLogger.log(tag, "Call Screen imgCallReject click")
                callScreenListener.hideLikeView(binding!!.rejectButton)
            }
            binding!!.rejectWithSmsLayout.setOnClickListener {
                AppLogger.log(tag, "Call Screen rejectWithSmsLayout click")
                callScreenListener.hideShareView(binding!!.rejectWithSmsLayout)
            }
            binding!!.volumeToggleButton.setOnClickListener {
                AppLogger.log(tag, "Call Screen volumnToggleButton click")
                callScreenListener.showMuteIcon(binding!!.volumeToggleButton)
            }
        } catch (e: Exception) {
        }
        return binding!!.root
    }

    /**
     * Rotates the icon about its centre over 100 ms, then swaps its background and image. The
     * state change is skipped for targets 0, 360 or the last target started; the hint can still be
     * re-shown on a skipped call.
     */
    private fun animateSlideIcon(
        imageView: ImageView,
        rotation: Float,
        backgroundRes: Int,
        imageRes: Int,
        isSwipe: Boolean
    ) {
        if (rotation == 0f || rotation == 360f || lastRotation == rotation) {
            if (isSwipe) {
                binding!!.slideHint.visibility = View.VISIBLE
            }
            return
        }
        lastRotation = rotation
        val animation = RotateAnimation(0f, rotation, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.startOffset = 0
        animation.duration = 100
        // Holds the rotated frame until the delayed block clears the animation and swaps the
        // drawables.
        animation.fillAfter = true
        animation.setInterpolator(imageView.context, android.R.anim.decelerate_interpolator)
        imageView.startAnimation(animation)
        // The delay equals the animation duration, so the swap happens as the rotation ends, on
        // the calling thread's looper.
        Handler().postDelayed({
            imageView.setBackgroundResource(backgroundRes)
            imageView.setImageResource(imageRes)
            imageView.animation = null
            if (isSwipe) {
                binding!!.slideHint.visibility = View.VISIBLE
            }
            // A negative target means rotating back, so the resting angle becomes 0. Example: -135
            // stores 0, and a later -0 target is then skipped by the 0f check.
            iconRotation = if (rotation < 0f) {
                0f
            } else {
                rotation
            }
        }, 100L)
    }

    /**
     * Uses finalPosition both as the spring's target and as the force's rest position.
     */
    private fun createSpringAnimation(
        view: View,
        property: DynamicAnimation.ViewProperty,
        finalPosition: Float,
        stiffness: Float,
        dampingRatio: Float
    ): SpringAnimation {
        val springAnimation = SpringAnimation(view, property, finalPosition)
        val springForce = SpringForce(finalPosition)
        springForce.setStiffness(stiffness)
        springForce.setDampingRatio(dampingRatio)
        springAnimation.setSpring(springForce)
        return springAnimation
    }

    private fun onSlideMove() {
        try {
            // Integer percentages of the height. Example: height 1000 and start 800 give accept
            // 300 and reject 1000, so the view only follows the finger between those raw Ys.
            val accept = touchStartY - (sliderHeight * 50) / 100
            val reject = touchStartY + (sliderHeight * 20) / 100
            if (viewMovement > accept) {
                if (viewMovement < reject) {
                    // Zero duration moves the view at once to the finger, keeping the grab offset.
                    binding!!.slideView
                        .animate()
                        .y(viewMovement + touchOffset)
                        .setDuration(0L)
                        .start()
                    // Below start by more than 12% of the height rotates to 135 with one icon set.
                    // Above by more than 24% rotates to 5 with another. Otherwise the icon rotates
                    // back by its resting angle.
                    if (viewMovement > touchStartY + (sliderHeight * 12) / 100) {
                        animateSlideIcon(
                            binding!!.slideImage,
                            135f,
                            R.drawable.hangup_button,
                            R.drawable.icon_hangup_active,
                            false
                        )
                    } else if (viewMovement < touchStartY - (sliderHeight * 24) / 100) {
                        animateSlideIcon(
                            binding!!.slideImage,
                            5f,
                            R.drawable.icon_notification,
                            R.drawable.icon_call_accept,
                            false
                        )
                    } else {
                        animateSlideIcon(
                            binding!!.slideImage,
                            -iconRotation,
                            R.drawable.icon_screen,
                            R.drawable.icon_call_answer,
                            false
                        )
                    }
                    // Each hint hides once the drag passes 12% of the height toward its side and
                    // reappears when the finger comes back.
                    if (viewMovement < touchStartY - (sliderHeight * 12) / 100) {
                        binding!!.lowerHint.visibility = View.INVISIBLE
                    } else {
                        binding!!.lowerHint.visibility = View.VISIBLE
                    }
                    if (viewMovement > touchStartY + (sliderHeight * 12) / 100) {
                        binding!!.rejectHint.visibility = View.INVISIBLE
                    } else {
                        binding!!.rejectHint.visibility = View.VISIBLE
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    // Released far enough above the start point answers, far enough below rejects.
    private fun onSlideRelease(listener: ImageTextListener?) {
        try {
            AppLogger.log(tag,"Call Screen actionMoveUp viewMovement: " +
                        viewMovement +
                        " dYTouchPosition: " +
                        touchStartY +
                        " height: " +
                        sliderHeight
            )
            // Skips a touch that never moved, since ACTION_DOWN reset viewMovement to 0.
            if (viewMovement > 0f) {
                // Example: start 800 and height 1000 give 530 as the upper threshold and 950 as
                // the lower. Release between them only re-shows the hint.
                if (viewMovement < touchStartY - (sliderHeight * 27) / 100) {
                    listener?.hideTextView(binding!!.slideImage)
                    animateSlideIcon(
                        binding!!.slideImage,
                        5f,
                        R.drawable.icon_screen,
                        R.drawable.icon_call_answer,
                        false
                    )
                } else if (viewMovement > touchStartY + (sliderHeight * 15) / 100) {
                    listener?.hideLikeView(binding!!.slideImage)
                    animateSlideIcon(
                        binding!!.slideImage,
                        5f,
                        R.drawable.icon_screen,
                        R.drawable.icon_call_answer,
                        false
                    )
                } else {
                    // Restores the hint that every touch event hid.
                    binding!!.slideHint.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Required by SettingsListener; this and the other empty callbacks leave the screen unchanged.
     */
    override fun onTextToggled(label: String, isOn: Boolean) {}

    /**
     * When granted, the slider is shown on a locked keyguard or when secure access isn't required.
     * With secure access required and the screen unlocked, the error view appears only if the
     * slider is still GONE. When not granted, slider, error view and controls are all hidden.
     */
    override fun onPermissionResult(context: Context, granted: Boolean, requiresSecureAccess: Boolean) {
        if (granted) {
            try {
                val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                if (keyguardManager.inKeyguardRestrictedInputMode()) {
                    binding!!.slideContainer.visibility = View.VISIBLE
                    binding!!.slideHint.visibility = View.VISIBLE
                    binding!!.slideImage.setBackgroundResource(R.drawable.icon_screen)
                    binding!!.slideImage.setImageResource(R.drawable.icon_call_answer)
                    binding!!.lowerHint.visibility = View.VISIBLE
                    binding!!.rejectHint.visibility = View.VISIBLE
                } else if (requiresSecureAccess) {
                    if (binding!!.slideContainer.visibility == View.GONE) {
                        binding!!.errorView.visibility = View.VISIBLE
                    }
                } else {
                    binding!!.slideContainer.visibility = View.VISIBLE
                    binding!!.slideHint.visibility = View.VISIBLE
                    binding!!.slideImage.setBackgroundResource(R.drawable.icon_screen)
                    binding!!.slideImage.setImageResource(R.drawable.icon_call_answer)
                    binding!!.lowerHint.visibility = View.VISIBLE
                    binding!!.rejectHint.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                // A failed keyguard lookup or view update falls back to showing the error view;
                // the controls below are still shown.
                binding!!.errorView.visibility = View.VISIBLE
            }
            // Shown in every granted case, whichever keyguard branch ran.
            binding!!.controlsLayout.visibility = View.VISIBLE
            try {
                binding!!.volumeToggleButton.setImageResource(R.drawable.hanup)
                binding!!.volumeToggleButton.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.solid_white)
                )
            } catch (e: Exception) {
            }
        } else {
            binding!!.errorView.visibility = View.GONE
            binding!!.slideContainer.visibility = View.GONE
            binding!!.controlsLayout.visibility = View.GONE
        }
    }

    /**
     * Inactive replaces the transparent background with a drawable background and a different
     * image.
     */
    override fun onStateChanged(isActive: Boolean) {
        if (isActive) {
            binding!!.volumeToggleButton.setBackgroundColor(Color.TRANSPARENT)
            binding!!.volumeToggleButton.setImageResource(R.drawable.hanup)
        } else {
            binding!!.volumeToggleButton.setImageResource(R.drawable.hangup_holding)
            binding!!.volumeToggleButton.setBackgroundResource(R.drawable.icon_screen)
        }
    }

    override fun onNotificationChanged(isEnabled: Boolean) {}

    override fun onSoundChanged(isEnabled: Boolean) {}

    override fun onVibrationChanged(isEnabled: Boolean) {}

    override fun onPrivacyChanged(isEnabled: Boolean) {}

    override fun onLocationChanged(isEnabled: Boolean) {}

    override fun onContactsChanged(isEnabled: Boolean) {}

    override fun onOptionChanged(isEnabled: Boolean, value: String) {}

    override fun onMessageChanged(message: String) {}

    override fun onTitleChanged(title: String) {}
}
