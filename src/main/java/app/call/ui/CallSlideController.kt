/*
 * Runs a drag-to-choose slider on a call screen. A touch listener records where the press started,
 * moves the slider with the finger inside a box around that point, and sorts the finger position
 * into a left, right or lower zone, or none, using offsets scaled by the bottom bar's size. While
 * the finger moves, each zone rotates the inner icon and swaps its drawables. On release, that
 * zone's ImageTextListener callback fires, and two springs pull the slider back to where it was
 * first laid out. The springs come from a layout listener, so until layout has run, touches only
 * record coordinates.
 */
package app.call.ui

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
import app.common.AppLogger
import app.binding.CallScreenBinding
import app.callback.ImageTextListener
import app.callback.SettingsListener

/**
 * Settings callbacks are handled only for the permission result; all state below is written by the
 * touch handler and the layout listeners on the UI thread.
 */
class CallSlideController : SettingsListener {
    /**
     * Set by createView; every other method reaches views through binding?.let, so calls before
     * createView change no views.
     */
    private var binding: CallScreenBinding? = null

    /**
     * Created once the slider is laid out, with its first position as their target; move and
     * release handling waits until both exist.
     */
    private var springX: SpringAnimation? = null
    private var springY: SpringAnimation? = null

    /**
     * Bottom bar size in pixels. Every zone and limit is a fraction of these, so a zero size
     * (before layout) collapses every region onto the press point.
     */
    private var width = 0
    private var height = 0

    /**
     * Difference between the view's position and the raw finger position at press time, so the
     * slider keeps the same grip point as it follows the finger.
     */
    private var touchOffsetX = 0f
    private var touchOffsetY = 0f

    /**
     * Latest raw finger position; the release zone is decided from these, not from the view's
     * position.
     */
    private var touchX = 0f
    private var touchY = 0f

    /**
     * Raw press point; the drag box and all three zones are centred on it rather than on the
     * slider.
     */
    private var downY = 0f
    private var downX = 0f

    /**
     * rotationAngle holds the last zone angle once its rotation has finished, with negative reset
     * angles stored as 0; lastRotation is the angle of the last rotation actually started, set at
     * once.
     */
    private var rotationAngle = 0f
    private var lastRotation = 0f

    /**
     * Laid-out slider position, used as the springs' final position.
     */
    private var containerX = 0f
    private var containerY = 0f

    fun createView(layoutInflator: LayoutInflater, callScreenListener: ImageTextListener): View {
        binding = CallScreenBinding.inflate(layoutInflator)

        binding?.let { binding ->
            try {
                // Reads the bar size after the first layout pass, then unregisters so later layout
                // passes do not call it again.
                binding.bottomBar.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        width = binding.bottomBar.width
                        height = binding.bottomBar.height
                        binding.bottomBar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                })

                // View x and y are only meaningful after layout, so the spring targets are taken
                // here rather than right after inflation.
                binding.imgCallAnswerHangupSlide.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        containerX = binding.imgCallAnswerHangupSlide.x
                        containerY = binding.imgCallAnswerHangupSlide.y

                        // Springs pull the slider back to its laid-out position on release
                        springX = createSpringAnimation(
                            binding.imgCallAnswerHangupSlide,
                            DynamicAnimation.X,
                            containerX,
                            1500f,
                            0.5f
                        )
                        // A damping ratio below 1 makes the spring underdamped, so the slider
                        // overshoots its home slightly before settling.
                        springY = createSpringAnimation(
                            binding.imgCallAnswerHangupSlide,
                            DynamicAnimation.Y,
                            containerY,
                            1500f,
                            0.5f

                        )

                        binding.imgCallAnswerHangupSlide.viewTreeObserver.removeOnGlobalLayoutListener(this)

                        // Reads the bar size again, so the values are set whichever of the two
                        // layout listeners runs last.
                        width = binding.bottomBar.width
                        height = binding.bottomBar.height
                    }
                })

                // The three hint texts stay hidden until the slider is pressed.
                binding.textOne.visibility = View.GONE
                binding.textTwo.visibility = View.GONE
                binding.textThree.visibility = View.GONE

                // The handler always returns true, which keeps this view receiving the MOVE and UP
                // events of the gesture.
                binding.imgCallAnswerHangupSlide.setOnTouchListener { v, event ->
                    onSlideTouch(callScreenListener, v, event)
                }
            } catch (_: Exception) {
            }
        }

        return binding?.root!!
    }

    /**
     * Handles one touch event. Every event refreshes the bar size and hides the view pager; only a
     * release outside all zones, or a granted permission result, shows the pager again.
     */
    private fun onSlideTouch(
        callScreenListener: ImageTextListener,
        v: View,
        event: MotionEvent
    ): Boolean {
        binding?.let { binding ->
            width = binding.bottomBar.width
            height = binding.bottomBar.height

            binding.viewPager.visibility = View.INVISIBLE
        }

        // actionMasked strips the pointer index bits, so the branches match the plain action
        // codes.
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                binding?.let { binding ->
                    binding.textOne.visibility = View.VISIBLE
                    binding.textTwo.visibility = View.VISIBLE
                    binding.textThree.visibility = View.VISIBLE
                }

                // Example: slider x 200 and raw x 260 give an offset of -60, so a finger at raw x
                // 300 places the slider at x 240.
                touchOffsetX = v.x - event.rawX
                touchOffsetY = v.y - event.rawY

                downX = event.rawX
                downY = event.rawY
                touchX = event.rawX
                touchY = event.rawY

                // Cancelling both springs stops a spring-back still in progress, so the finger
                // takes the slider from where it is.
                springX?.let { sx -> springY?.let { sy ->
                    sx.cancel()
                    sy.cancel()
                }}
            }

            MotionEvent.ACTION_MOVE -> {
                touchX = event.rawX
                touchY = event.rawY

                // Moves are ignored until layout has created both springs.
                springX?.let { sx -> springY?.let { sy ->
                    updateSlideState()
                }}
            }

            MotionEvent.ACTION_UP -> {
                binding?.let { binding ->
                    binding.textOne.visibility = View.GONE
                    binding.textTwo.visibility = View.GONE
                    binding.textThree.visibility = View.GONE
                }

                // The zone is chosen from touchX/touchY as last set by ACTION_DOWN or ACTION_MOVE. The springs
                // then pull the slider home.
                springX?.let { sx ->
                    springY?.let { sy ->
                        onSlideRelease(callScreenListener)
                        // onSlideRelease runs first, and then the springs animate from the
                        // slider's current position back to containerX and containerY.
                        sx.start()
                        sy.start()
                    }
                }
            }

            else -> {
                // Other actions, including cancel, leave the slider, the springs and the hint
                // texts as they are.
                Unit
            }
        }

        return true
    }


    // Moves the slider within the allowed box and previews the action of the zone it is in
    private fun updateSlideState() {
        // Exceptions thrown while moving or previewing are swallowed, so a failing frame leaves
        // the slider where it was.
        try {
            binding?.let { binding ->
                val leftLimit = downX - width / 2 + 100f
                val rightLimit = downX + width / 2 - 100f
                val downLimit = downY - height / 2 + 110
                val upLimit = downY + height / 2 - 120

                AppLogger.log(
                    "Call Screen Move",
                    "Call Screen Move ${touchX} ${touchY} $leftLimit $rightLimit $downLimit $upLimit"
                )

                // Outside the box the slider is not moved and the preview is not changed; it stays
                // at its last position inside the box.
                if (touchX < rightLimit && touchX > leftLimit && touchY > downLimit && touchY < upLimit) {
                    // A zero duration makes the view jump straight to the finger on each move
                    // event.
                    binding.imgCallAnswerHangupSlide.animate().x(touchX + touchOffsetX)
                        .y(touchY + touchOffsetY)
                        .setDuration(0).start()

                    // Integer percentages: width 1000 gives 220, so with downX 500 the left zone
                    // needs x below 280. With height 800 it also needs y within 100 of downY. The
                    // zones are tested left, right, lower, and the first match wins.
                    val leftThreshold = downX - width * 22 / 100
                    val leftZoneLimit = downY + height / 8
                    val leftZoneBottomLimit = downY - height / 8

                    if (touchX < leftThreshold && touchY < leftZoneLimit && touchY > leftZoneBottomLimit) {
                        val slideImage = binding.imgCallAnswerHangupSlideImg

                        // Each zone rotates the icon to its own angle and then shows its own
                        // drawables.
                        animateIcon(
                            slideImage, 135f,
                            R.drawable.ic_call_reply, R.drawable.ic_call_reply_round, false
                        )

                        binding.textOne.visibility = View.GONE
                        binding.textTwo.visibility = View.GONE
                        binding.textThree.visibility = View.GONE
                    } else {
                        val rightThreshold = downX + width * 22 / 100
                        val rightZoneLimit = downY + height / 8
                        val rightZoneBottomLimit = downY - height / 8

                        // This mirrors the left zone. With the example numbers, x must exceed 720
                        // and y must lie within 100 of downY.
                        if (touchX > rightThreshold && touchY < rightZoneLimit && touchY > rightZoneBottomLimit) {
                            val slideImage = binding.imgCallAnswerHangupSlideImg

                            animateIcon(
                                slideImage, 5f,
                                R.drawable.ic_call_like, R.drawable.ic_call_joincall_round, false
                            )

                            binding.textOne.visibility = View.GONE
                            binding.textTwo.visibility = View.GONE
                            binding.textThree.visibility = View.GONE
                        } else {
                            // The lower zone starts 20% of the bar height below the press point
                            // and spans a quarter of the width. With height 800 that is y above
                            // 1660, up to the box edge at 1780. When the height is 400 or less,
                            // the box edge is no lower than the zone's start, so this zone cannot
                            // be reached.
                            val handleShareThreshold = downY + height * 20 / 100
                            val handleShareZoneLimit =
                                downX + width / 8
                            val handleShareZoneBottomLimit =
                                downX - width / 8

                            if (touchY > handleShareThreshold && touchX < handleShareZoneLimit && touchX > handleShareZoneBottomLimit) {
                                val slideImage = binding.imgCallAnswerHangupSlideImg
                                
                                animateIcon(
                                    slideImage, 3f,
                                    R.drawable.ic_share, R.drawable.ic_call_start_round, false
                                )

                                binding.textOne.visibility = View.GONE
                                binding.textTwo.visibility = View.GONE
                                binding.textThree.visibility = View.GONE
                            } else {
                                val slideImage = binding.imgCallAnswerHangupSlideImg

                                // Outside every zone, the rotation is reversed to the last zone
                                // angle and the hint texts are shown. When rotationAngle is 0, the
                                // angle is negative zero, which equals 0f, so animateIcon skips
                                // it.
                                animateIcon(
                                    slideImage, -rotationAngle,
                                    R.drawable.ic_call_slide_round, R.drawable.ic_call_frame, false
                                )

                                binding.textOne.visibility = View.VISIBLE
                                binding.textTwo.visibility = View.VISIBLE
                                binding.textThree.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        } catch (_: Exception) {
        }
    }

    // Fires the listener action of the zone the slider was released in and resets the icon
    private fun onSlideRelease(listener: ImageTextListener?) {
        // The zone arithmetic repeats updateSlideState's, so the action fired on release matches
        // the last preview; both places must change together.
        try {
            val leftThreshold = downX - width * 22 / 100
            val leftZoneLimit = downY + height / 8
            val leftZoneBottomLimit = downY - height / 8

            if (touchX < leftThreshold && touchY < leftZoneLimit && touchY > leftZoneBottomLimit) {
                listener?.let {
                    binding?.let { binding ->
                        val slideImage = binding.imgCallAnswerHangupSlideImg

                        listener.hideLikeView(slideImage)

                        // Example: a left-zone preview leaves lastRotation 135 and rotationAngle
                        // 135, so the release calls animateIcon with -134. The +1 makes this angle
                        // differ from -rotationAngle and keeps it from being 0, so the reset
                        // always runs and rotationAngle returns to 0.
                        if (lastRotation != -rotationAngle) {
                            animateIcon(
                                slideImage, -rotationAngle + 1,
                                R.drawable.ic_call_slide_round, R.drawable.ic_call_frame, false
                            )
                        } else {
                            // When the icon is already at the reset angle, the drawables are set
                            // at once and again after 100 ms. The repeat lands after any drawable
                            // swap still pending from animateIcon's 50 ms post.
                            Handler().postDelayed({
                                binding.imgCallAnswerHangupSlideImg.setBackgroundResource(R.drawable.ic_call_slide_round)
                                binding.imgCallAnswerHangupSlideImg.setImageResource(R.drawable.ic_call_frame)
                                binding.imgCallAnswerHangupSlideImg
                                    .setAnimation(null)
                            }, 100
                            )
                            binding.imgCallAnswerHangupSlideImg.setBackgroundResource(R.drawable.ic_call_slide_round)
                            binding.imgCallAnswerHangupSlideImg.setImageResource(R.drawable.ic_call_frame)
                            binding.imgCallAnswerHangupSlideImg
                                .setAnimation(null)
                        }
                    }
                }
            } else {
                val rightThreshold = downX + width * 22 / 100
                val rightZoneLimit = downY + height / 8
                val rightZoneBottomLimit = downY - height / 8

                if (touchX > rightThreshold && touchY < rightZoneLimit && touchY > rightZoneBottomLimit) {
                    listener?.let {
                        binding?.let { binding ->
                            val slideImage = binding.imgCallAnswerHangupSlideImg

                            // The right zone's callback.
                            listener.hideTextView(slideImage)

                            if (lastRotation != -rotationAngle) {
                                animateIcon(
                                    slideImage, -rotationAngle + 1,
                                    R.drawable.ic_call_slide_round, R.drawable.ic_call_frame, false
                                )
                            } else {
                                Handler().postDelayed({
                                    binding.imgCallAnswerHangupSlideImg.setBackgroundResource(R.drawable.ic_call_slide_round)
                                    binding.imgCallAnswerHangupSlideImg.setImageResource(R.drawable.ic_call_frame)
                                    binding.imgCallAnswerHangupSlideImg
                                        .setAnimation(null)
                                }, 100
                                )
                                binding.imgCallAnswerHangupSlideImg.setBackgroundResource(R.drawable.ic_call_slide_round)
                                binding.imgCallAnswerHangupSlideImg.setImageResource(R.drawable.ic_call_frame)
                                binding.imgCallAnswerHangupSlideImg
                                    .setAnimation(null)
                            }
                        }
                    }
                } else {
                    val handleShareThreshold = downY + height * 20 / 100
                    val handleShareZoneLimit = downX + width / 8
                    val handleShareZoneBottomLimit = downX - width / 8

                    if (touchY > handleShareThreshold && touchX < handleShareZoneLimit && touchX > handleShareZoneBottomLimit) {
                        listener?.let {
                            binding?.let { binding ->
                                val slideImage = binding.imgCallAnswerHangupSlideImg

                                // The lower zone's callback.
                                listener.hideShareView(slideImage)

                                if (lastRotation != -rotationAngle) {
                                    animateIcon(
                                        slideImage, -rotationAngle + 1,
                                        R.drawable.ic_call_slide_round, R.drawable.ic_call_frame, false
                                    )
                                } else {
                                    Handler().postDelayed({
                                        binding.imgCallAnswerHangupSlideImg.setBackgroundResource(R.drawable.ic_call_slide_round)
                                        binding.imgCallAnswerHangupSlideImg.setImageResource(R.drawable.ic_call_frame)
                                        binding.imgCallAnswerHangupSlideImg
                                            .setAnimation(null)
                                    }, 100
                                    )
                                    binding.imgCallAnswerHangupSlideImg.setBackgroundResource(R.drawable.ic_call_slide_round)
                                    binding.imgCallAnswerHangupSlideImg.setImageResource(R.drawable.ic_call_frame)
                                    binding.imgCallAnswerHangupSlideImg
                                        .setAnimation(null)
                                }
                            }
                        }
                    } else {
                        // A release outside every zone fires no callback; it shows the pager
                        // hidden during the drag and resets the icon the same way.
                        binding?.let { binding ->
                            binding.viewPager.visibility = View.VISIBLE

                            val slideImage = binding.imgCallAnswerHangupSlideImg

                            animateIcon(
                                slideImage, -rotationAngle + 1,
                                R.drawable.ic_call_slide_round, R.drawable.ic_call_frame, false
                            )
                        }
                    }
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Builds a spring without starting it; ACTION_UP starts it. The SpringForce set here replaces
     * the default force of the constructor, so the given stiffness and damping apply, with the
     * same final position.
     */
    private fun createSpringAnimation(
        view: View,
        property: DynamicAnimation.ViewProperty,
        target: Float,
        stiffness: Float,
        damping: Float
    ): SpringAnimation {
        val finalPos = target

        val animation = SpringAnimation(view, property, finalPos)
        val springForce = SpringForce(finalPos)
        springForce.stiffness = stiffness
        springForce.dampingRatio = damping

        animation.spring = springForce

        return animation
    }

    // Rotates the icon to the given angle, then swaps its drawables once the rotation is done
    private fun animateIcon(
        slideImage: ImageView, angle: Float,
        bg: Int, icon: Int, viewPager: Boolean
    ) {
        // Angles of 0 or 360, and repeats of the last started angle, are skipped. Example: every
        // move event inside the left zone passes 135, but only the first one starts a rotation.
        if (angle != 0f && angle != 360f && lastRotation != angle) {
            lastRotation = angle

            // Rotates about the icon's centre from 0 to the angle in 50 ms. fillAfter holds the
            // end pose until the animation is cleared below.
            RotateAnimation(
                0f, angle,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
                .apply {
                    startOffset = 0L
                    duration = 50L
                    fillAfter = true
                    setInterpolator(
                        slideImage.context,
                        android.R.anim.decelerate_interpolator
                    )
                }
                .also {
                    slideImage
                        .startAnimation(it)
                }

            // After 50 ms on the calling thread's looper, the drawables are swapped and the
            // animation is cleared, so the icon is drawn unrotated with its new images.
            Handler().postDelayed({
                slideImage.setBackgroundResource(bg)
                slideImage.setImageResource(icon)
                slideImage
                    .setAnimation(null)

                if (viewPager) {
                    binding?.viewPager?.visibility = View.VISIBLE
                }

                // Zone angles are kept so that a later neutral preview can pass their negative;
                // reset angles are stored as 0. Example: after the right zone, rotationAngle is 5
                // and the neutral preview passes -5.
                rotationAngle = if (angle < 0f) 0f else angle
            }, 50)
        } else if (viewPager) {
            binding?.viewPager?.visibility = View.VISIBLE
        }
    }

    /**
     * No setting other than the permission result affects this slider.
     */
    override fun onSoundChanged(enabled: Boolean) {
    }

    override fun onMessageChanged(text: String) {
    }

    override fun onNotificationChanged(enabled: Boolean) {
    }

    override fun onVibrationChanged(enabled: Boolean) {
    }

    override fun onPrivacyChanged(enabled: Boolean) {
    }

    override fun onLocationChanged(enabled: Boolean) {
    }

    override fun onContactsChanged(enabled: Boolean) {
    }

    /**
     * On a grant, the bar and the pager are shown and the icon gets its neutral drawables
     * directly, without a rotation and without touching rotationAngle or lastRotation. On a
     * denial, only the bar is hidden.
     */
    override fun onPermissionResult(context: Context, granted: Boolean, showBottomBar: Boolean) {
        if (granted) {
            binding?.let { binding ->
                binding.bottomBar.visibility = View.VISIBLE
                binding.viewPager.visibility = View.VISIBLE
                binding.imgCallAnswerHangupSlideImg.setBackgroundResource(R.drawable.ic_call_slide_round)
                binding.imgCallAnswerHangupSlideImg.setImageResource(R.drawable.ic_call_frame)
            }
        } else {
            binding?.bottomBar?.visibility = View.GONE
        }
    }

    /**
     * No-op, like the other setting callbacks.
     */
    override fun onOptionChanged(enabled: Boolean, text: String) {
    }

    override fun onTextToggled(text: String, isOn: Boolean) {
    }

    override fun onStateChanged(isActive: Boolean) {
    }
}
