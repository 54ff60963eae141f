// Stand-in for the rich-notification SDK's support check and campaign clearing (the SDK is not served by any registry here), written from the app's callers.
package richpush

import android.content.Context
import android.os.Bundle
import app.options.SdkInstance
import logger.Logger
import push.PushHelper
import push.payload.Payload
import push.payload.PushMessageKeys

/** Whether a message's template can be drawn: it must name one. */
class TemplateSupportChecker(private val logger: Logger) {
    fun isSupported(payload: Payload): Boolean {
        val supported = !payload.extras.getString(PushMessageKeys.TEMPLATE).isNullOrBlank()
        logger.log { "TemplateSupportChecker isSupported() : $supported" }
        return supported
    }
}

object NotificationHelper {
    /** Forgets a shown template campaign. */
    fun clearNotification(context: Context, extras: Bundle, sdkInstance: SdkInstance) {
        PushHelper.getInstance().shownIds.remove(extras.getInt("MOE_NOTIFICATION_ID"))
    }
}
