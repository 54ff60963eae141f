/*
 * Reports campaign attribution as an FB Campaign event with the user code, campaign name and ID.
 * Unlike the other loggers, nothing is caught here, so exceptions from put or trackEvent reach the
 * caller.
 */
package analytics2

import android.content.Context
import analytics.moengage.MoEAnalyticsHelper
import kotlin.jvm.JvmStatic
import alrivik.EventAttributes

class FbCampaignEventLogger {
    companion object {

        @JvmStatic
        fun logFbCampaign(context: Context, userCode: String?,
                          campaignName: String?, campaignId: String?) {
            val attrib = EventAttributes()
            attrib.put("User Code", userCode)
                .put("Campaign Name", campaignName)
                .put("Campaign ID", campaignId)

            MoEAnalyticsHelper.trackEvent(context, "FB Campaign", attrib)
        }
    }
}
