/*
 * Records one install event that carries the five UTM campaign parameters, each passed through
 * unchanged under an upper-case key.
 */
package analytics2

import android.content.Context
import alrivik.EventAttributes
import analytics.moengage.MoEAnalyticsHelper

/**
 * Install events:
 *  Event name: "Install Event"
 */
class InstallEvents {
    companion object {
        /**
         * Install event.
         * Event name: "Install Event"
         */
        @JvmStatic
        fun trackInstall(
            context: Context,
            utm_campaign: String?,
            utm_content: String?,
            utm_medium: String?,
            utm_term: String?,
            utm_source: String?,
        ) {
            // A failure here is swallowed without logging, so a lost install event leaves no trace
            // in the log.
            try {
                val attributes = EventAttributes().apply {
                    put("UTM_CAMPAIGN", utm_campaign)
                    put("UTM_CONTENT", utm_content)
                    put("UTM_MEDIUM", utm_medium)
                    put("UTM_TERM", utm_term)
                    put("UTM_SOURCE", utm_source)
                }
                MoEAnalyticsHelper.trackEvent(context, "Install Event", attributes)
            } catch (e: Exception) {
                // tracking failures are ignored
            }
        }

    }
}
