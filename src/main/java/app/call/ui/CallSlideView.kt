/*
 * Drives three vertical slide handles on a call layout: answer, reject, and reject with message.
 * inflateView inflates the binding and waits for the first layout pass to record each track's
 * height and create a spring anchored at each handle's resting y. It then attaches a touch
 * listener to each handle. A touch runs down, move, up: down records the start point and stops the
 * spring, each move drags the handle upward, and up checks whether the drag passed the threshold,
 * notifies the ImageTextListener and starts the spring back to rest. All three handles share one
 * set of touch fields, which each down event resets, and permission results show or hide the three
 * tracks.
 */
package app.call.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import app.binding.LottieItemBinding2
import app.callback.ImageTextListener
import app.callback.SettingsListener

/**
 * Manages slide-to-answer, reject call, and reject with message.
 */
class CallSlideView : SettingsListener
{

    // Set by inflateView; every other method dereferences it with !!, so inflateView must run
    // before any touch or settings callback.
    private var binding: LottieItemBinding2? = null

    // Heights in pixels of the track layouts behind each handle. They are first read after layout,
    // re-read on every touch event, and scale the swipe thresholds.
    private var answerSlideHeight = 0
    private var callRejectSlideHeight = 0
    private var rejectMessageSlideHeight = 0
    // Gesture state shared by all three handles, in raw screen coordinates: touchOffset keeps the
    // same grab point under the finger, touchDownY is where the press started and touchY is the
    // latest finger position.
    private var touchOffset = 0f
    private var touchDownY = 0f
    private var touchY = 0f

    // Null until the matching handle's first layout pass; while it is null, that handle's touch
    // handler ignores every event.
    private var answerSpring: SpringAnimation? = null
    private var callRejectSpring: SpringAnimation? = null
    private var rejectMessageSpring: SpringAnimation? = null

    fun inflateView(layoutInflator: LayoutInflater, callScreenListener: ImageTextListener): View
    {
        binding = LottieItemBinding2.inflate(layoutInflator)

        try
        {
            // Removes itself on the first layout callback and does nothing else.
            binding!!.secondLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener
            {
                override fun onGlobalLayout()
                {
                    binding!!.secondLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })

            binding!!.imgCallAnswerHangupSlide.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener
            {
                override fun onGlobalLayout()
                {
                    // Heights and y positions are only valid after layout, so they are read here
                    // rather than right after inflating.
                    answerSlideHeight = binding!!.secondLayout.height

                    // The spring's final position is the handle's laid-out y, so starting it later
                    // pulls the handle back to where it began.
                    answerSpring = createSpring(binding!!.imgCallAnswerHangupSlide,
                            DynamicAnimation.Y,
                            binding!!.imgCallAnswerHangupSlide.y,
                            1500f,
                            0.5f)

                    // Removing the listener keeps later layout passes from rebuilding the spring
                    // from a dragged, non-resting y.
                    binding!!.imgCallAnswerHangupSlide.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })

            binding!!.imgCallRejectHangupSlide.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener
            {
                override fun onGlobalLayout()
                {
                    callRejectSlideHeight = binding!!.fourthLayout.height

                    callRejectSpring = createSpring(binding!!.imgCallRejectHangupSlide,
                            DynamicAnimation.Y,
                            binding!!.imgCallRejectHangupSlide.y,
                            1500f,
                            0.5f)

                    binding!!.imgCallRejectHangupSlide.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })

            binding!!.imgRejectMessageHangupSlide.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener
            {
                override fun onGlobalLayout()
                {
                    rejectMessageSlideHeight = binding!!.sixthLayout.height

                    rejectMessageSpring = createSpring(binding!!.imgRejectMessageHangupSlide,
                            DynamicAnimation.Y,
                            binding!!.imgRejectMessageHangupSlide.y,
                            1500f,
                            0.5f)
                    binding!!.imgRejectMessageHangupSlide.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })

            // Captured so the touch lambdas pass this instance explicitly; the handlers write the
            // touch fields through it, and those are the same fields as this.
            val callSlideView: CallSlideView = this
            binding!!.imgCallAnswerHangupSlide.setOnTouchListener { v, event -> onAnswerTouch(callSlideView, callScreenListener, v, event) }

            binding!!.imgCallRejectHangupSlide.setOnTouchListener { v, event -> onCallRejectTouch(callSlideView, callScreenListener, v, event) }

            binding!!.imgRejectMessageHangupSlide.setOnTouchListener { v, event -> onRejectMessageTouch(callSlideView, callScreenListener, v, event) }
        }
        catch (exception: Exception)
        {
        }

        return binding!!.root
    }

    // The callers pass stiffness 1500 and damping ratio 0.5, which equal SpringForce's
    // STIFFNESS_MEDIUM and DAMPING_RATIO_MEDIUM_BOUNCY, so the handle overshoots a little before
    // settling.
    private fun createSpring(view: View, property: DynamicAnimation.ViewProperty, finalPosition: Float, stiffness: Float, dampingRatio: Float): SpringAnimation
    {
        val animation = SpringAnimation(view, property, finalPosition)
        val force = SpringForce(finalPosition)
        force.stiffness = stiffness
        force.dampingRatio = dampingRatio
        animation.setSpring(force)
        return animation
    }

    // Returns true for every event so the view keeps receiving the move and up events of the
    // gesture. The hint animation is hidden on each event and shown again only on release.
    private fun onAnswerTouch(callSlideView: CallSlideView, callScreenListener: ImageTextListener, v: View, event: MotionEvent): Boolean
    {
        callSlideView.answerSlideHeight = binding!!.secondLayout.height
        binding!!.lottieAnimation.setVisibility(View.INVISIBLE)

        if (answerSpring != null)
        {
            when (event.actionMasked)
            {
                MotionEvent.ACTION_DOWN ->
                {
                    // Storing v.y - rawY lets each move place the handle at rawY + offset, keeping
                    // the grab point under the finger. Cancelling the spring stops a running
                    // return animation from fighting the drag.
                    callSlideView.touchOffset = v.y - event.rawY
                    callSlideView.touchDownY = event.rawY
                    callSlideView.touchY = event.rawY
                    answerSpring!!.cancel()
                }

                MotionEvent.ACTION_MOVE ->
                {
                    callSlideView.touchY = event.rawY
                    moveAnswerSlide()
                }

                MotionEvent.ACTION_UP ->
                {
                    releaseAnswerSlide(callScreenListener)
                    // Started after the threshold check, so the handle springs back to its resting
                    // y whether or not the swipe counted.
                    answerSpring!!.start()
                }
            }
        }

        return true
    }

    private fun releaseAnswerSlide(callScreenListener: ImageTextListener?)
    {
        try
        {
            // A slide upwards by more than 27% of the track height counts as a completed swipe
            if (touchY < touchDownY - answerSlideHeight * 27 / 100 && callScreenListener != null)
                // Example: a 400 px track gives 400 * 27 / 100 = 108 in integer math, so with
                // touch-down at 1000 the release must end above 892. A 250 px track truncates 67.5
                // to 67.
                callScreenListener.hideTextView(binding!!.imgCallAnswerHangupSlideImg)

            binding!!.lottieAnimation.setVisibility(View.VISIBLE)
        }
        catch (exception: Exception)
        {
        }
    }

    private fun moveAnswerSlide()
    {
        try
        {
            // Follow the finger only within 50% above and 20% below the touch-down point, and only upwards
            if (touchY > touchDownY - answerSlideHeight * 50 / 100 && touchY < touchDownY + answerSlideHeight * 20 / 100)
            {
                if (touchY < touchDownY)
                    // Duration 0 makes the animator jump the handle straight to the finger each
                    // move. With a 400 px track and touch-down at 1000, only finger positions
                    // between 800 and 1000 move it; beyond 800 it stays where it was last placed.
                    binding!!.imgCallAnswerHangupSlide.animate().y(touchY + touchOffset).setDuration(0).start()

                // The caption hides once the finger is more than 12% of the track above the start,
                // 48 px on a 400 px track, and reappears if the finger slides back.
                if (touchY < touchDownY - answerSlideHeight * 12 / 100)
                    binding!!.captionText.setVisibility(View.INVISIBLE)
                else
                    binding!!.captionText.setVisibility(View.VISIBLE)
            }
        }
        catch (exception: Exception)
        {
        }
    }

    // Same gesture flow as the answer handle, using the fourth layout's height and the second hint
    // animation.
    private fun onCallRejectTouch(callSlideView: CallSlideView, callScreenListener: ImageTextListener, v: View, event: MotionEvent): Boolean
    {
        callSlideView.callRejectSlideHeight = binding!!.fourthLayout.height
        binding!!.secondLottieAnimation.setVisibility(View.INVISIBLE)

        if (callRejectSpring != null)
        {
            when (event.actionMasked)
            {
                MotionEvent.ACTION_DOWN ->
                {
                    callSlideView.touchOffset = v.y - event.rawY
                    callSlideView.touchDownY = event.rawY
                    callSlideView.touchY = event.rawY
                    callRejectSpring!!.cancel()
                }

                MotionEvent.ACTION_MOVE ->
                {
                    callSlideView.touchY = event.rawY
                    moveCallRejectSlide()
                }

                MotionEvent.ACTION_UP ->
                {
                    releaseCallRejectSlide(callScreenListener)
                    callRejectSpring!!.start()
                }
            }
        }

        return true
    }

    private fun releaseCallRejectSlide(callScreenListener: ImageTextListener?)
    {
        try
        {
            if (touchY < touchDownY - callRejectSlideHeight * 27 / 100 && callScreenListener != null)
                // Only the listener method differs between handles: hideLikeView here,
                // hideTextView for answer and hideShareView for reject with message, each given
                // the handle's inner image.
                callScreenListener.hideLikeView(binding!!.imgCallRejectHangupSlideImg)

            binding!!.secondLottieAnimation.setVisibility(View.VISIBLE)
        }
        catch (exception: Exception)
        {
        }
    }

    private fun moveCallRejectSlide()
    {
        try
        {
            // Same window of 50% above and 20% below the start as the answer handle, but this
            // handle has no caption to toggle.
            if (touchY > touchDownY - callRejectSlideHeight * 50 / 100 && touchY < touchDownY + callRejectSlideHeight * 20 / 100)
            {
                if (touchY < touchDownY)
                    binding!!.imgCallRejectHangupSlide.animate().y(touchY + touchOffset).setDuration(0).start()
            }
        }
        catch (exception: Exception)
        {
        }
    }

    // Mirrors the other two handlers with the sixth layout's height and the third hint animation.
    private fun onRejectMessageTouch(callSlideView: CallSlideView, callScreenListener: ImageTextListener, v: View, event: MotionEvent): Boolean
    {
        callSlideView.rejectMessageSlideHeight = binding!!.sixthLayout.height
        binding!!.thirdLottieAnimation.setVisibility(View.INVISIBLE)

        if (rejectMessageSpring != null)
        {
            when (event.actionMasked)
            {
                MotionEvent.ACTION_DOWN ->
                {
                    callSlideView.touchOffset = v.y - event.rawY
                    callSlideView.touchDownY = event.rawY
                    callSlideView.touchY = event.rawY
                    rejectMessageSpring!!.cancel()
                }

                MotionEvent.ACTION_MOVE ->
                {
                    callSlideView.touchY = event.rawY
                    moveRejectMessageSlide()
                }

                MotionEvent.ACTION_UP ->
                {
                    releaseRejectMessageSlide(callScreenListener)
                    rejectMessageSpring!!.start()
                }
            }
        }

        return true
    }

    private fun releaseRejectMessageSlide(callScreenListener: ImageTextListener?)
    {
        try
        {
            if (touchY < touchDownY - rejectMessageSlideHeight * 27 / 100 && callScreenListener != null)
                callScreenListener.hideShareView(binding!!.imgRejectMessageHangupSlideImg)

            binding!!.thirdLottieAnimation.setVisibility(View.VISIBLE)
        }
        catch (exception: Exception)
        {
        }
    }

    private fun moveRejectMessageSlide()
    {
        try
        {
            // Reads the shared touch fields, which the preceding down event on this handle reset.
            if (touchY > touchDownY - rejectMessageSlideHeight * 50 / 100 && touchY < touchDownY + rejectMessageSlideHeight * 20 / 100)
            {
                if (touchY < touchDownY)
                    binding!!.imgRejectMessageHangupSlide.animate().y(touchY + touchOffset).setDuration(0).start()
            }
        }
        catch (exception: Exception)
        {
        }
    }

    // This callback and the six after it have empty bodies and leave the view unchanged.
    override fun onMessageChanged(message: String)
    {
    }

    override fun onLocationChanged(enabled: Boolean)
    {
    }

    override fun onContactsChanged(enabled: Boolean)
    {
    }

    override fun onNotificationChanged(enabled: Boolean)
    {
    }

    override fun onSoundChanged(enabled: Boolean)
    {
    }

    override fun onPrivacyChanged(enabled: Boolean)
    {
    }

    override fun onVibrationChanged(enabled: Boolean)
    {
    }

    // When permissions are granted, shows all three tracks, the answer hint animation and the
    // caption, and sets the answer image's background and icon. Otherwise the tracks are set to
    // GONE, which removes them from layout so no handle can be dragged.
    override fun onPermissionResult(context: Context, hasPermissions: Boolean, showSettings: Boolean)
    {
        if (hasPermissions == true)
        {
            binding!!.secondLayout.setVisibility(View.VISIBLE)
            binding!!.sixthLayout.setVisibility(View.VISIBLE)
            binding!!.fourthLayout.setVisibility(View.VISIBLE)
            binding!!.lottieAnimation.setVisibility(View.VISIBLE)
            binding!!.imgCallAnswerHangupSlideImg.setBackgroundResource(2131231822)
            binding!!.imgCallAnswerHangupSlideImg.setImageResource(2131231060)
            binding!!.captionText.setVisibility(View.VISIBLE)
        }
        else
        {
            binding!!.secondLayout.setVisibility(View.GONE)
            binding!!.sixthLayout.setVisibility(View.GONE)
            binding!!.fourthLayout.setVisibility(View.GONE)
        }
    }

    override fun onTextToggled(text: String, enabled: Boolean)
    {
    }

    override fun onStateChanged(enabled: Boolean)
    {
    }

    override fun onOptionChanged(visible: Boolean, text: String)
    {
    }

    // Defers to the interface's default implementation, as onViewClicked does below.
    override fun onTitleChanged(title: String)
    {
        super.onTitleChanged(title)
    }

    override fun onViewClicked(view: View)
    {
        super.onViewClicked(view)
    }
}
