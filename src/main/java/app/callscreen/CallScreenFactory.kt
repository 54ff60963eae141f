package app.callscreen

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import app.callback.ImageTextListener
import app.callback.SettingsListener
import app.prefs.AppSettings

class CallScreenFactory {
    fun applyThemeIcon(context: Context, imageView: ImageView, prefs: AppSettings) {
        // Only the layout_dialer_screen_call_2 value gets the light animation; every other
        // value gets the default one.
        if (prefs.videoTimeSlot != R.layout.layout_dialer_screen_call_2) {
            imageView.setImageResource(R.drawable.avd_anim)
        } else {
            imageView.setImageResource(R.drawable.avd_anim_light)
        }
    }

    // Picks the call screen layout from the stored preference and puts it into the container
    fun createCallScreen(
        layout: LinearLayout,
        decoreView: View,
        prefs: AppSettings,
        layoutInflator: LayoutInflater,
        callScreenListener: ImageTextListener
    ): SettingsListener {
        // Same test as applyThemeIcon. The returned view is the listener that later receives
        // settings changes.
        if (prefs.videoTimeSlot == R.layout.layout_dialer_screen_call_2) {
            val view = CallScreenView()
            val layoutView = view.createView(layoutInflator, callScreenListener)
            // Clearing first keeps a single call screen in the container when this is called
            // again.
            layout.removeAllViews()
            layout.addView(layoutView)
            return view
        } else {
            val view = DefaultCallScreenView()
            val layoutView = view.inflate(layoutInflator, decoreView, callScreenListener)
            layout.removeAllViews()
            layout.addView(layoutView)
            return view
        }
    }
}
