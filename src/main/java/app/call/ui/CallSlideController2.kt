/*
 * Turns a draggable circular button into a three-way gesture picker: drag it left, right or down
 * past a threshold and let go to report that direction to an ImageTextListener. createView
 * inflates the layout, reads the container size and the button's resting position after layout,
 * and attaches a touch listener. ACTION_DOWN records the origin, ACTION_MOVE calls
 * updateSlidePosition to follow the finger and switch icon by zone, and ACTION_UP calls
 * finishSlide and then starts springs that pull the button home. rotateSlideImage shares rotation
 * and lastRotation across these calls, and createView must run before anything that reads binding.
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
import app.R
import app.binding.CallAnswerHangupBinding
import app.callback.SettingsListener
import app.callback.ImageTextListener
import app.common.AppLogger

class CallSlideController2: SettingsListener {

    /**
     * Assigned only in createView, and every other member reads it, so a SettingsListener callback
     * arriving earlier throws for an uninitialized lateinit.
     */
    private lateinit var binding: CallAnswerHangupBinding
    /**
     * Null until the button's first layout pass; until then touch events still record positions
     * but neither move nor finish the slide.
     */
    private var springX: SpringAnimation? = null
    private var springY: SpringAnimation? = null

    /**
     * Container size in pixels, refreshed on layout and on every touch event; all zone thresholds
     * are fractions of these.
     */
    private var width = 0
    private var height = 0
    /**
     * Gap between the button's position and the finger's raw screen position at ACTION_DOWN;
     * adding it to later raw positions keeps the same point of the button under the finger.
     */
    private var touchOffsetX = 0f
    private var touchOffsetY = 0f
    private var rawX = 0f
    private var rawY = 0f
    /**
     * Zones are measured from where the finger first touched, not from the button's centre.
     */
    private var downRawY = 0f
    private var downRawX = 0f
    /**
     * Degree applied by the last finished rotation, stored as 0 when that rotation was negative;
     * -rotation is the angle that undoes it.
     */
    private var rotation = 0f
    /**
     * Last degree requested from rotateSlideImage, used to skip asking for the same rotation on
     * every move event.
     */
    private var lastRotation = 0f
    /**
     * Resting position captured after layout and used as the spring targets.
     */
    private var imageStartX = 0f
    private var imageStartY = 0f

    /**
     * Moves the button with the finger inside a box around the touch-down point. With width 1000
     * and downRawX 500, leftRight = 500 - 500 + 100 = 100 and rightLeft = 900, so the button
     * follows only while the finger is between 100 and 900 px horizontally; outside the box it
     * stays at its last position.
     */
    private fun updateSlidePosition() {
        val moveDistance = 100
        val topDown = 110
        val bottomUp = 120
        try {
            val leftRight = downRawX - width / 2 + moveDistance
            val rightLeft = downRawX + width / 2 - moveDistance
            val downTop = downRawY - height / 2 + topDown
            val topDown = downRawY + height / 2 - bottomUp

            AppLogger.log("Call Screen Move", "Call Screen Move " + rawX + " " + rawY + " " + leftRight + " " + rightLeft + " " + downTop + " " + topDown)

            if (rawX < rightLeft && rawX > leftRight && rawY > downTop && rawY < topDown) {
                // A zero duration makes the button jump straight to the finger on each move event.
                binding.imgCallAnswerHangupSlide
                    .animate()
                    .x(rawX + touchOffsetX)
                    .y(rawY + touchOffsetY)
                    .setDuration(0)
                    .start()

                // Left zone: more than 22% of the width left of the down point and within height/8
                // vertically. With width 1000, height 1600 and down at (500, 800), that is rawX <
                // 280 with rawY between 600 and 1000. The three zones cannot overlap, because the
                // bottom zone needs rawY > 1120.
                if (rawX < downRawX - width * 22 / 100 && rawY < downRawY + height / 8 && rawY > downRawY - height / 8) {
                    rotateSlideImage(binding.imgCallAnswerHangupSlideImg, 135f, R.drawable.bg_lighter_red_circle, R.drawable.ic_delete)
                    binding.leftHint.visibility = View.GONE
                    binding.rightHint.visibility = View.GONE
                    binding.bottomHint.visibility = View.GONE
                } else if (rawX > downRawX + width * 22 / 100 && rawY < downRawY + height / 8 && rawY > downRawY - height / 8) {
                    rotateSlideImage(binding.imgCallAnswerHangupSlideImg, 5f, R.drawable.bg_blue_circle, R.drawable.ic_text)
                    binding.leftHint.visibility = View.GONE
                    binding.rightHint.visibility = View.GONE
                    binding.bottomHint.visibility = View.GONE
                } else if (rawY > downRawY + height * 20 / 100 && rawX < downRawX + width / 8 && rawX > downRawX - width / 8) {
                    rotateSlideImage(binding.imgCallAnswerHangupSlideImg, 3f, 2131230885, R.drawable.ic_share)
                    binding.leftHint.visibility = View.GONE
                    binding.rightHint.visibility = View.GONE
                    binding.bottomHint.visibility = View.GONE
                } else {
                    rotateSlideImage(binding.imgCallAnswerHangupSlideImg, -rotation, R.drawable.bg_green_circle, R.drawable.ic_vertical_split)
                    binding.leftHint.visibility = View.VISIBLE
                    binding.rightHint.visibility = View.VISIBLE
                    binding.bottomHint.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Uses the same zone tests as updateSlidePosition. ACTION_UP does not update rawX/rawY, so the
     * tests use the position of the last move event. It reports the zone to the listener and then
     * puts the button back to the green neutral icon.
     */
    private fun finishSlide(callScreenListener: ImageTextListener?) {
        try {
            if (rawX < downRawX - width * 22 / 100 && rawY < downRawY + height / 8 && rawY > downRawY - height / 8) {
                // left hide
                if (callScreenListener != null) {
                    callScreenListener.hideLikeView(binding.imgCallAnswerHangupSlideImg)
                    // The button is still rotated into the zone, so it is rotated back. With
                    // rotation 135 the degree is -134, and because that is negative the delayed
                    // callback in rotateSlideImage stores rotation as 0.
                    if (lastRotation != -rotation) {
                        rotateSlideImage(binding.imgCallAnswerHangupSlideImg, (-rotation + 1), R.drawable.bg_green_circle, R.drawable.ic_vertical_split)
                    } else {
                        // The reset rotation was already requested, so the icon is set at once. It
                        // is set again after 100 ms, after any 50 ms callback already posted by
                        // rotateSlideImage has run.
                        Handler().postDelayed({
                            binding.imgCallAnswerHangupSlideImg.setBackgroundResource(R.drawable.bg_green_circle)
                            binding.imgCallAnswerHangupSlideImg.setImageResource(R.drawable.ic_vertical_split)
                            binding.imgCallAnswerHangupSlideImg.setAnimation(null)
                        }, 100)
                        binding.imgCallAnswerHangupSlideImg.setBackgroundResource(R.drawable.bg_green_circle)
                        binding.imgCallAnswerHangupSlideImg.setImageResource(R.drawable.ic_vertical_split)
                        binding.imgCallAnswerHangupSlideImg.setAnimation(null)
                    }
                }
            } else if (rawX > downRawX + width * 22 / 100 && rawY < downRawY + height / 8 && rawY > downRawY - height / 8) {
                // Right hide
                if (callScreenListener != null) {
                    callScreenListener.hideTextView(binding.imgCallAnswerHangupSlideImg)
                    if (lastRotation != -rotation) {
                        rotateSlideImage(binding.imgCallAnswerHangupSlideImg, (-rotation + 1), R.drawable.bg_green_circle, R.drawable.ic_vertical_split)
                    } else {
                        Handler().postDelayed({
                            binding.imgCallAnswerHangupSlideImg.setBackgroundResource(R.drawable.bg_green_circle)
                            binding.imgCallAnswerHangupSlideImg.setImageResource(R.drawable.ic_vertical_split)
                            binding.imgCallAnswerHangupSlideImg.setAnimation(null)
                        }, 100)
                        binding.imgCallAnswerHangupSlideImg.setBackgroundResource(R.drawable.bg_green_circle)
                        binding.imgCallAnswerHangupSlideImg.setImageResource(R.drawable.ic_vertical_split)
                        binding.imgCallAnswerHangupSlideImg.setAnimation(null)
                    }
                }
            } else if (rawY > downRawY + height * 20 / 100 && rawX < downRawX + width / 8 && rawX > downRawX - width / 8) {
                // Bottom hide
                if (callScreenListener != null) {
                    callScreenListener.hideShareView(binding.imgCallAnswerHangupSlideImg)
                    if (lastRotation != -rotation) {
                        rotateSlideImage(binding.imgCallAnswerHangupSlideImg, (-rotation + 1), R.drawable.bg_green_circle, R.drawable.ic_vertical_split)
                    } else {
                        Handler().postDelayed({
                            binding.imgCallAnswerHangupSlideImg.setBackgroundResource(R.drawable.bg_green_circle)
                            binding.imgCallAnswerHangupSlideImg.setImageResource(R.drawable.ic_vertical_split)
                            binding.imgCallAnswerHangupSlideImg.setAnimation(null)
                        }, 100)
                        binding.imgCallAnswerHangupSlideImg.setBackgroundResource(R.drawable.bg_green_circle)
                        binding.imgCallAnswerHangupSlideImg.setImageResource(R.drawable.ic_vertical_split)
                        binding.imgCallAnswerHangupSlideImg.setAnimation(null)
                    }
                }
            } else {
                // Release outside every zone: no listener call, only the details row is shown
                // again and the rotation is undone.
                binding.topDetails.visibility = View.VISIBLE
                rotateSlideImage(binding.imgCallAnswerHangupSlideImg, -rotation, R.drawable.bg_green_circle, R.drawable.ic_vertical_split)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Installs a SpringForce whose target is finalPosition so that the stiffness and damping
     * apply. SpringAnimation.start() then drives the property back to that position from wherever
     * the view is.
     */
    private fun createSpringAnimation(
            view: View, property: DynamicAnimation.ViewProperty, finalPosition: Float, stiffness: Float,
            dampingRatio: Float
    ): SpringAnimation {
        val animation = SpringAnimation(view, property, finalPosition)
        val spring = SpringForce(finalPosition)
        spring.stiffness = stiffness
        spring.dampingRatio = dampingRatio
        animation.spring = spring
        return animation
    }

    /**
     * Plays a 50 ms rotation about the view's centre from 0 to degree, held by fillAfter. After 50
     * ms it swaps the background and icon and clears the animation, so the view shows the new
     * drawable unrotated. It skips degrees of 0, 360 or equal to lastRotation, so repeated move
     * events in one zone do not restart it. No caller in this class passes showTopDetails.
     */
    private fun rotateSlideImage(
            view: ImageView, degree: Float, backgroundRes: Int, imageRes: Int, showTopDetails: Boolean = false
    ) {

        if (degree != 0f && degree != 360f && lastRotation != degree) {
            lastRotation = degree
            val rotate = RotateAnimation(0f, degree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, .5f)
            rotate.startOffset = 0
            rotate.duration = 50
            rotate.fillAfter = true
            rotate.setInterpolator(view.context, android.R.anim.decelerate_interpolator)
            view.startAnimation(rotate)
            Handler().postDelayed({
                view.setBackgroundResource(backgroundRes)
                view.setImageResource(imageRes)
                view.setAnimation(null)
                if (showTopDetails) {
                    binding.topDetails.visibility = View.VISIBLE
                }
                // A negative degree means a return to upright, so it is stored as 0; a positive
                // one is kept so the neutral branch can undo it.
                rotation = if (degree < 0f) 0f else degree
            }, 50)
        } else {
            if (showTopDetails) {
                binding.topDetails.visibility = View.VISIBLE
            }
        }
    }

    fun createView(layoutInflator: LayoutInflater, callScreenListener: ImageTextListener): View {
        binding = CallAnswerHangupBinding.inflate(layoutInflator)
        try {
            // Captures the container size once it is laid out, then removes the listener so it
            // runs a single time.
            var viewListenerComposer = binding.slideContainer.getViewTreeObserver()
            viewListenerComposer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    width = binding.slideContainer.width
                    height = binding.slideContainer.height
                    binding.slideContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                }
            })
            // After the button is laid out, records its resting position and builds the springs
            // that target it. Until this runs, springX and springY stay null.
            var viewListener = binding.imgCallAnswerHangupSlide.getViewTreeObserver()
            viewListener.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    imageStartX = binding.imgCallAnswerHangupSlide.x
                    imageStartY = binding.imgCallAnswerHangupSlide.y
                    springX = createSpringAnimation(binding.imgCallAnswerHangupSlide, DynamicAnimation.X, imageStartX, SpringForce.STIFFNESS_MEDIUM, SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY)
                    springY = createSpringAnimation(binding.imgCallAnswerHangupSlide, DynamicAnimation.Y, imageStartY, SpringForce.STIFFNESS_MEDIUM, SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY)
                    binding.imgCallAnswerHangupSlide.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                    width = binding.slideContainer.width
                    height = binding.slideContainer.height
                }
            })

            // The direction hints stay hidden until a touch begins.
            binding.leftHint.visibility = View.GONE
            binding.rightHint.visibility = View.GONE
            binding.bottomHint.visibility = View.GONE

            binding.imgCallAnswerHangupSlide.setOnTouchListener { view: View, event: MotionEvent ->
                width = binding.slideContainer.width
                height = binding.slideContainer.height
                binding.topDetails.visibility = View.INVISIBLE

                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        binding.leftHint.visibility = View.VISIBLE
                        binding.rightHint.visibility = View.VISIBLE
                        binding.bottomHint.visibility = View.VISIBLE
                        // The offsets come from the view position minus the raw finger position,
                        // e.g. view.x 400 and rawX 450 give -50.
                        touchOffsetX = view.x - event.rawX
                        touchOffsetY = view.y - event.rawY
                        downRawX = event.rawX
                        downRawY = event.rawY
                        rawX = event.rawX
                        rawY = event.rawY

                        // Both springs are checked because they are created together in the layout
                        // listener.
                        if (springX != null && springY != null) {
                            // Cancel the ongoing SpringAnimation to allow manual control
                            springX!!.cancel()
                            springY!!.cancel()
                        }
                    }

                    MotionEvent.ACTION_UP -> {
                        binding.leftHint.visibility = View.GONE
                        binding.rightHint.visibility = View.GONE
                        binding.bottomHint.visibility = View.GONE
                        if (springX != null && springY != null) {
                            // finishSlide must run before the springs start, because it reads the
                            // zone from the last move position before the button moves home.
                            finishSlide(callScreenListener)
                            springX!!.start()
                            springY!!.start()
                        }
                    }

                    MotionEvent.ACTION_MOVE -> {
                        rawX = event.rawX
                        rawY = event.rawY
                        if (springX != null && springY != null) {
                            updateSlidePosition()
                        }
                    }
                }

                // Returning true consumes ACTION_DOWN, so the later move and up events of the
                // gesture reach this listener.
                true
            }
        } catch (t: Exception) {
        }

        return binding.root
    }

    /**
     * The settings callbacks here do nothing, apart from onPermissionResult.
     */
    override fun onContactsChanged(enabled: Boolean) {
    }

    override fun onMessageChanged(text: String) {
    }
    override fun onTextToggled(text: String, value: Boolean) {
    }
    override fun onNotificationChanged(value: Boolean) {

    }
    override fun onSoundChanged(value: Boolean) {
    }
    override fun onVibrationChanged(value: Boolean) {
    }
    override fun onPrivacyChanged(value: Boolean) {
    }
    /**
     * When permission is granted, shows the slider and resets the button to the green neutral
     * icon; when it is refused, hides the slider. It needs createView to have run first.
     */
    override fun onPermissionResult(context: Context, value: Boolean, isFromPermission: Boolean) {
        if(value) {
            binding.slideContainer.visibility = View.VISIBLE
            binding.topDetails.visibility = View.VISIBLE
            binding.imgCallAnswerHangupSlideImg.setBackgroundResource(R.drawable.bg_green_circle)
            binding.imgCallAnswerHangupSlideImg.setImageResource(R.drawable.ic_vertical_split)
        } else {
            binding.slideContainer.visibility = View.GONE
        }
    }

    override fun onLocationChanged(value: Boolean) {
    }

    override fun onOptionChanged(isItemClick: Boolean, text: String) {
    }

    override fun onStateChanged(value: Boolean) {
    }

}
