/*
 * Picks one of six call-screen classes by comparing prefs.getVideoTimeCount() against five fixed
 * constants, inflates that screen's view and mounts it as the only child of the given
 * ConstraintLayout. The chosen object is returned as a SettingsListener so the caller can forward
 * later events to it. showCallerInfo checks the same five constants to choose an image and which
 * name/time TextView pair is visible. Any other value falls through to the IncomingCallScreen or
 * default-image branch.
 */
package app.call.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.callback.ImageTextListener
import app.callback.SettingsListener
import app.prefs.AppSettings

class CallScreenFactory() {

    fun createCallScreen(
        layout: ConstraintLayout,
        prefs: AppSettings,
        layoutInflator: LayoutInflater,
        callScreenListener: ImageTextListener
    ): SettingsListener {
        // Each branch assigns callScreen together with the view it builds, so callScreen is set by
        // the time of the return. The if chain's value is the root View of that screen.
        var callScreen: SettingsListener? = null
        val shareView: View = if (prefs.getVideoTimeCount() == 2131558641) {
            val view = CallSlideView()
            callScreen = view
           view.inflateView(
                layoutInflator, callScreenListener
            )
        } else if (prefs.getVideoTimeCount() == 2131558642) {
            val view = CallSlideController()
            callScreen = view
            view.createView(
                layoutInflator, callScreenListener
            )
        } else if (prefs.getVideoTimeCount() == 2131558643) {
            val view = CallSlideController2()
            callScreen = view
            view.createView(
                layoutInflator, callScreenListener
            )
        } else if (prefs.getVideoTimeCount() == 2131558644) {
            val view = CompactCallScreen()
            callScreen = view
            view.inflate(
                layoutInflator, callScreenListener
            )
        } else if (prefs.getVideoTimeCount() == 2131558645) {
            val view = SlideAnswerCallScreen()
            callScreen = view
            view.inflate(
                layoutInflator, callScreenListener
            )
        } else {
            val view = IncomingCallScreen()
            callScreen = view
            view.createView(
                layoutInflator, callScreenListener
            )
        }

        // Clearing first means a repeated call replaces the previous screen instead of stacking a
        // second one over it.
        layout.removeAllViews()
        layout.addView(shareView)
        return callScreen!!
    }

    fun showCallerInfo(
        context: Context,
        name1: TextView,
        time1: TextView,
        name2: TextView,
        time2: TextView,
        imageView: ImageView,
        prefs: AppSettings
    ) {

        // Defaults: the first name/time pair is shown and the second is hidden. Only the fifth
        // constant swaps them, and that is the constant that selects SlideAnswerCallScreen in
        // createCallScreen.
        name1?.setVisibility(View.VISIBLE)
        time1?.setVisibility(View.VISIBLE)
        name2?.setVisibility(View.GONE)
        time2?.setVisibility(View.GONE)
        if (prefs.getVideoTimeCount() == 2131558641) {
            imageView.setImageResource(2131231497)
        } else if (prefs.getVideoTimeCount() == 2131558642) {
            imageView.setImageResource(2131231498)
        } else if (prefs.getVideoTimeCount() == 2131558643) {
            imageView.setImageResource(2131231499)
        } else if (prefs.getVideoTimeCount() == 2131558644) {
            imageView.setImageResource(2131231500)
        } else if (prefs.getVideoTimeCount() == 2131558645) {
            imageView.setImageResource(2131231501)
            name1?.setVisibility(View.GONE)
            time1?.setVisibility(View.GONE)
            name2?.setVisibility(View.VISIBLE)
            time2?.setVisibility(View.VISIBLE)
        } else {
            // Any unmatched value, including zero, gets this image, just as createCallScreen falls
            // back to IncomingCallScreen.
            imageView.setImageResource(2131231496)
        }

    }
}
