// Stand-in for the push SDK's internal push utilities (the SDK is not served by any registry here), written from the app's callers.
package com.moengage.pushbase.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.options.PushTokenType
import app.options.SdkInstance
import callbacks.TokenAvailableListener
import notification.model.TemplateTrackingMeta
import org.json.JSONObject
import push.PushHelper

/** The last token of each type handed to the token listeners. */
val availableTokens: MutableMap<PushTokenType, String> = java.util.concurrent.ConcurrentHashMap()

/** A new token is available: it is kept for the registered token listeners. */
fun notifyTokenAvailable(token: String, tokenType: PushTokenType, listeners: Set<TokenAvailableListener>) {
    availableTokens[tokenType] = token
}

/** Seconds to wait before retrying a failed token registration. */
fun tokenRetryInterval(sdkInstances: Map<String, SdkInstance>): Long = 20L

/** The template-tracking meta as the JSON text a notification intent carries. */
fun templateTrackingMetaToJson(meta: TemplateTrackingMeta): String =
    JSONObject().put("templateName", meta.templateName).put("cardId", meta.cardId).put("widgetId", meta.widgetId).toString()

/** Receives the SDK's notification actions; a cleared notification leaves the shown list. */
class MoEPushWorker : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == "ACTION_NOTIFICATION_CLEARED") {
            PushHelper.getInstance().shownIds.remove(intent.getIntExtra("MOE_NOTIFICATION_ID", -1))
        }
    }
}
