// Stand-in for the push SDK's notification payload (the SDK is not served by any registry here), written from the app's callers.
package push.payload

import android.os.Bundle

/** One push message as the push SDK hands it to its listener. */
class Payload(val extras: Bundle) {

    val title: String get() = extras.getString(PushMessageKeys.TITLE, "")

    val message: String get() = extras.getString(PushMessageKeys.MESSAGE, "")

    val campaignMeta: CampaignMeta get() = CampaignMeta(extras)
}

/** What kind of campaign a message belongs to. */
class CampaignMeta(private val extras: Bundle) {

    /** A message with a template name is shown through a rich template. */
    fun isTemplatePayload(): Boolean = !extras.getString(PushMessageKeys.TEMPLATE).isNullOrBlank()
}

/** The data keys of a message sent through the push SDK. */
object PushMessageKeys {
    const val SOURCE = "push_from"
    const val SOURCE_VALUE = "moengage"
    const val TITLE = "gcm_title"
    const val MESSAGE = "gcm_alert"
    const val TEMPLATE = "template_name"
}
