/*
 * Drives a drag-to-answer call screen over a SplashBinding: the user drags
 * imgCallAnswerHangupSlide sideways, and the icon inside rotates and swaps images as it passes
 * thresholds measured from the touch-down point. inflate must run first, because it creates the
 * binding, reads the container width and builds a spring that returns the slider to its laid-out
 * X. Touches go from onTouch to updateSlide while moving and to finishSlide on release.
 * finishSlide calls hideLikeView for a left drag or hideTextView for a right drag before the
 * spring pulls the slider back. onViewClicked stores a view that onPermissionResult toggles
 * opposite to the footer.
 */
package app.call.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import app.binding.SplashBinding
import app.callback.ImageTextListener
import app.callback.SettingsListener

class SlideAnswerCallScreen : SettingsListener {
    private var binding: SplashBinding? = null
    // Variables
    private var lastRotation = 0f
    /**
     * Container width in pixels. It is read after layout and again on every touch, and all slide
     * thresholds are percentages of it.
     */
    private var width = 0
    /**
     * Slider X minus the finger's rawX at ACTION_DOWN, so the slider keeps the point where it was
     * grabbed instead of jumping its left edge to the finger.
     */
    private var dragOffset = 0f
    private var springAnimation: SpringAnimation? = null
    private var rawX = 0f
    /**
     * Finger rawX at ACTION_DOWN, the origin for every threshold; rawX above is the latest
     * position.
     */
    private var downRawX = 0f
    /**
     * Last angle applied after an animation ends. Negative angles store 0, so passing -rotation
     * rotates the icon back to upright.
     */
    private var rotation = 0f
    private var hangupView: View? = null


    // Rotate icon with animation
    private fun rotateImage(imageView: ImageView, angle: Float, color: Int, bg: Int, loop: Boolean) {
        // Skipping 0, 360 and a repeat of lastRotation stops the stream of MOVE events inside one
        // zone from restarting the same animation on every event.
        if (angle != 0f && angle != 360f && lastRotation != angle) {
            lastRotation = angle
            // The pivot is the view's centre (0.5, 0.5 relative to itself). fillAfter holds the
            // end angle until the delayed block below clears it.
            val rotate = RotateAnimation(0f, angle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                startOffset = 0
                duration = 100
                fillAfter = true
                setInterpolator(imageView.context, android.R.anim.decelerate_interpolator)
            }
            imageView.startAnimation(rotate)
            // The 100 ms delay equals the animation duration, so the background and image change
            // after the turn finishes. Clearing the animation then drops the held transform.
            Handler().postDelayed({
                imageView.setBackgroundResource(color)
                imageView.setImageResource(bg)
                imageView.animation = null
                if (loop) {
                    binding!!.introAnimation.visibility = View.INVISIBLE
                    binding!!.loopAnimation.visibility = View.INVISIBLE
                }
                // Example: turning to 135 stores 135. The later return call passes -135, which is
                // negative and so stores 0.
                rotation = if (angle < 0) 0f else angle
            }, 100)
        } else if (loop) {
            binding!!.introAnimation.visibility = View.VISIBLE
            binding!!.loopAnimation.visibility = View.VISIBLE
        }
    }

    // Create spring animation for smooth movement
    private fun createSpring(view: View, property: DynamicAnimation.ViewProperty, finalPosition: Float, stiffness: Float, dampingRatio: Float): SpringAnimation {
        // The SpringForce carries the given stiffness and damping, and its final position is the
        // same as the animation's, so start() pulls the property back to finalPosition.
        val spring = SpringAnimation(view, property, finalPosition)
        spring.spring = SpringForce(finalPosition).apply {
            this.stiffness = stiffness
            this.dampingRatio = dampingRatio
        }
        return spring
    }


    // Handle slide movement
    private fun updateSlide() {
        try {
            // Example: with width 1000 and downRawX 500, the slider follows the finger only while
            // rawX is strictly between 110 and 890. Outside that band it stays where it last was.
            val left = downRawX - width / 2 + 110
            val right = downRawX + width / 2 - 110

            if (rawX < right && rawX > left) {
                binding!!.imgCallAnswerHangupSlide.animate().x(rawX + dragOffset).setDuration(0).start()

                // The rotation zones start 27% of the width from the touch-down point, using
                // integer math. With width 1000, moving more than 270 px left turns the icon to
                // 135 and moving more than 270 px right turns it to 5. Anywhere between turns it
                // back by -rotation.
                when {
                    rawX < downRawX - width * 27 / 100 ->
                        rotateImage(binding!!.imgCallAnswerHangupSlideImg, 135f, 2131231308, 2131231232, false)

                    rawX > downRawX + width * 27 / 100 -> {
                        rotateImage(binding!!.imgCallAnswerHangupSlideImg, 5f, 2131231181, 2131231059, false)
                    }


                    else ->
                        rotateImage(binding!!.imgCallAnswerHangupSlideImg, -rotation, 2131230940, 2131230944, false)

                }
            }
        } catch (_: Exception) {
        }
    }

    // Handle release after slide
    private fun finishSlide(callScreenListener: ImageTextListener?) {
        try {
            when {
                // The action thresholds on release are 15% of the width, below the 27% rotation
                // zones. With width 1000, a 200 px left release already calls hideLikeView even
                // though the icon never turned. In both action cases the icon is then turned back;
                // a release inside the dead zone instead shows the intro and loop animations
                // again.
                rawX < downRawX - width * 15 / 100 -> {
                    callScreenListener?.hideLikeView(binding!!.imgCallAnswerHangupSlideImg);
                    rotateImage(binding!!.imgCallAnswerHangupSlideImg, -rotation, 2131230940, 2131230944, false)
                }

                rawX > downRawX + width * 15 / 100 -> {
                    callScreenListener?.hideTextView(binding!!.imgCallAnswerHangupSlideImg);
                    rotateImage(binding!!.imgCallAnswerHangupSlideImg, -rotation, 2131230940, 2131230944, false)

                }

                else -> {
                    binding!!.introAnimation.visibility = View.VISIBLE
                    binding!!.loopAnimation.visibility = View.VISIBLE
                }
            }
        } catch (_: Exception) {
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun onTouch(callScreenListener: ImageTextListener, view: View, event: MotionEvent): Boolean {
        // Width is re-read on each event, and the intro and loop animations are hidden on any
        // touch. finishSlide shows them again only for a release inside the dead zone.
        width = binding!!.containerLayout.width
        binding!!.introAnimation.visibility = View.INVISIBLE
        binding!!.loopAnimation.visibility = View.INVISIBLE

        // Until the spring exists, which happens after the slider's first layout, events are
        // ignored but still consumed by returning true.
        springAnimation?.let { spring ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    dragOffset = view.x - event.rawX
                    downRawX = event.rawX
                    rawX = event.rawX
                    // Cancelling the return spring stops it from fighting a new drag that starts
                    // while it is still moving.
                    spring.cancel()
                }

                MotionEvent.ACTION_MOVE -> {
                    rawX = event.rawX
                    updateSlide()
                }

                MotionEvent.ACTION_UP -> {
                    finishSlide(callScreenListener)
                    // finishSlide runs before the spring starts, so thresholds are judged on the
                    // release position, and only then does the slider glide back to its original
                    // X.
                    spring.start()
                }
            }
        }
        return true
    }


    private fun onRejectSmsClick(
        callScreenListener: ImageTextListener,
        view: View
    ) {
        callScreenListener.hideShareView(binding!!.ivRejectSms)

    }
    @SuppressLint("ClickableViewAccessibility")
    fun inflate(layoutInflator: LayoutInflater, callScreenListener: ImageTextListener): View {
        binding = SplashBinding.inflate(layoutInflator)
        try {
            binding!!.containerLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    width = binding!!.containerLayout.width
                    binding!!.containerLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
            binding!!.imgCallAnswerHangupSlide.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The spring's target is the slider's X from its first layout, captured once
                    // because the listener removes itself straight after.
                    springAnimation = createSpring(binding!!.imgCallAnswerHangupSlide, DynamicAnimation.X, binding!!.imgCallAnswerHangupSlide.x, 1500f, 0.5f)
                    binding!!.imgCallAnswerHangupSlide.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    width = binding!!.containerLayout.width
                }
            })
            // Touches drive the slide. A tap on toolbarLayout hands ivRejectSms to hideShareView.
            binding!!.imgCallAnswerHangupSlide.setOnTouchListener { view, event -> onTouch(callScreenListener, view, event) }
            binding!!.toolbarLayout.setOnClickListener { view ->
                onRejectSmsClick(callScreenListener, view)
            }
        } catch (_: Exception) {
        }
        return binding!!.getRoot()
    }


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
        this.hangupView = view
    }

    override fun onTextToggled(message: String, enabled: Boolean) {
    }

    override fun onPermissionResult(
        activity: Context,
        allGranted: Boolean,
        permanentlyDenied: Boolean
    ) {
        // The footer and the stored hangupView always get opposite visibility. If onViewClicked
        // has not run, only the footer changes.
        if (allGranted) {
            binding!!.footerLayout.visibility = View.VISIBLE
            hangupView?.visibility = View.GONE
        } else {
            binding!!.footerLayout.visibility = View.GONE
            hangupView?.visibility = View.VISIBLE
        }
    }

    /**
     * Setting titleText as selected is what lets a TextView with marquee ellipsizing scroll a long
     * name. The subtitle is a fixed string.
     */
    override fun onTitleChanged(name: String) {
        binding!!.titleText.text = name
        binding!!.subtitleText.text = "Incoming call"
        binding!!.titleText.isSelected = true
    }
}
