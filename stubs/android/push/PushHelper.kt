// Stand-in for the push SDK's message handling (the SDK is not served by any registry here), written from the app's callers.
package push

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.moengage.pushbase.push.PushMessageListener
import push.payload.Payload
import push.payload.PushMessageKeys

/** Recognises the push SDK's messages and shows them through the registered listener. */
class PushHelper private constructor() {

    private var listener = PushMessageListener()
    private val handled = java.util.Collections.synchronizedSet(HashSet<Map<String, String>>())

    /** The notifications shown so far, by id, newest last. */
    val shownIds: MutableList<Int> = java.util.Collections.synchronizedList(ArrayList())

    fun registerMessageListener(messageListener: PushMessageListener) {
        listener = messageListener
    }

    fun isPushPayload(payload: Map<String, String>): Boolean =
        payload[PushMessageKeys.SOURCE] == PushMessageKeys.SOURCE_VALUE

    fun handlePayload(context: Context, payload: Map<String, String>) {
        if (!isPushPayload(payload)) return
        val extras = Bundle()
        payload.forEach { (key, value) -> extras.putString(key, value) }
        handled.add(payload)
        if (!listener.isNotificationRequired(context, extras)) return
        val notification = listener.onCreateNotification(context, Payload(extras)).build()
        val id = (System.currentTimeMillis() % Int.MAX_VALUE).toInt()
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(id, notification)
        shownIds.add(id)
        listener.onNotificationReceived(context, extras)
    }

    fun isHandled(payload: Map<String, String>): Boolean = handled.contains(payload)

    /** Creates the channel the SDK's notifications are posted on. */
    fun createMoEngageChannels(context: Context) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) return
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
            android.app.NotificationChannel(PushMessageListener.CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT)
        )
    }

    /** The notifications still shown, each as extras carrying its "MOE_NOTIFICATION_ID". */
    fun getCampaignPayloadsForActiveCampaigns(context: Context, sdkInstance: app.options.SdkInstance): List<Bundle> =
        shownIds.toList().map { id -> Bundle().apply { putInt("MOE_NOTIFICATION_ID", id) } }

    companion object {
        private val instance = PushHelper()

        @JvmStatic
        fun getInstance(): PushHelper = instance
    }
}
