/*
 * Helpers for MoEngage rich push notifications. They clear active template notifications, choose
 * small or big layouts by manufacturer, and build a cleared intent that attachDeleteIntent wraps
 * in a PendingIntent on the notification builder. They also provide version, app name, HTML and
 * time helpers. No state is shared beyond the logging tag.
 */
package richpush

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.text.Spanned
import android.text.format.DateFormat
import androidx.annotation.ChecksSdkIntAtLeast
import androidx.core.text.HtmlCompat
import app.options.SdkInstance
import com.moengage.pushbase.internal.MoEPushWorker
import com.moengage.pushbase.internal.templateTrackingMetaToJson
import build.BuildInfo
import remoteconfig.RemoteConfig
import utils.DeviceUtils
import notification.model.NotificationData
import notification.model.TemplateTrackingMeta
import push.PushHelper
import push.payload.Payload
import richpush.model.Template
import java.util.Calendar
import java.util.Locale

private const val TAG = "RichPush_4.6.0_RichPushUtils"

/**
 * Reads the payload of every active template campaign and cancels the notification whose id is
 * stored under MOE_NOTIFICATION_ID. It then passes the same payload to
 * NotificationHelper.clearNotification.
 */
fun clearNotificationsAndCancelAlarms(context: Context, sdkInstance: SdkInstance) {
    val campaignPayloadsForActiveCampaigns =
        PushHelper.getInstance()
            .getCampaignPayloadsForActiveCampaigns(context, sdkInstance)
    sdkInstance.logger.log {
        "$TAG clearNotificationsAndCancelAlarms() : active template campaigns: ${campaignPayloadsForActiveCampaigns.size}"
    }
    val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    for (extras in campaignPayloadsForActiveCampaigns) {
        notificationManager.cancel(extras.getInt("MOE_NOTIFICATION_ID"))
        NotificationHelper.clearNotification(context, extras, sdkInstance)
    }
}

@ChecksSdkIntAtLeast(api = Build.VERSION_CODES.S)
fun isAndroid12OrAbove(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
}

/**
 * The label is cast to String, so a label of any other CharSequence type throws
 * ClassCastException; a missing package throws NameNotFoundException, as declared.
 */
@Throws(PackageManager.NameNotFoundException::class)
fun getAppName(context: Context): String {
    val packageManager = context.packageManager
    val applicationInfo = packageManager.getApplicationInfo(
        context.packageName,
        PackageManager.GET_META_DATA
    )
    return packageManager.getApplicationLabel(applicationInfo) as String
}

/**
 * Compact mode separates block-level elements such as paragraphs with a single newline rather than
 * blank lines.
 */
fun toSpannedFromHtml(string: String): Spanned {
    return HtmlCompat.fromHtml(string, HtmlCompat.FROM_HTML_MODE_COMPACT)
}

fun createNotificationClearedIntent(
    context: Context,
    metaData: NotificationData,
    template: Template
): Intent {
    val intent = Intent(context, MoEPushWorker::class.java)
    // Payload extras go in first, so the notification id put below wins if the payload holds the
    // same key.
    intent.putExtras(metaData.payload.extras)
    intent.putExtra(
        "moe_template_meta",
        templateTrackingMetaToJson(
            TemplateTrackingMeta(template.templateName, -1, -1)
        )
    )
    intent.putExtra(
        "MOE_NOTIFICATION_ID",
        metaData.notificationId
    )
    intent.action = "ACTION_NOTIFICATION_CLEARED"
    return intent
}

/**
 * Returns layoutBig when isManufacturerAllowed is true for the configured manufacturer list,
 * otherwise layoutSmall.
 */
fun getTemplateLayout(layoutSmall: Int, layoutBig: Int, sdkInstance: SdkInstance): Int {
    var layout = layoutSmall
    if (isManufacturerAllowed(sdkInstance.config)) {
        sdkInstance.logger.log { "$TAG getTemplateLayout() : Big layout selected" }
        layout = layoutBig
    } else sdkInstance.logger.log { "$TAG getTemplateLayout() : Big small selected" }
    return layout
}

/**
 * Recomputed on every read as a 12-hour clock with an AM/PM marker; for example, 14:05 gives 02:05
 * followed by the marker.
 */
val currentTime: String
    get() {
        return DateFormat.format(
            "hh:mm aaa",
            Calendar.getInstance().time
        ) as String
    }

fun clearNotificationsSafely(context: Context, sdkInstance: SdkInstance) {
    @Suppress("TooGenericExceptionCaught")
    try {
        clearNotificationsAndCancelAlarms(context, sdkInstance)
    } catch (t: Throwable) {
        sdkInstance.logger.log(level = 1, throwable = t) { "$TAG onLogout() : " }
    }
}

/**
 * True only on API 24 or higher, and only when the device manufacturer, uppercased with
 * Locale.ROOT, is listed in blockedManufacturers, so list entries must be uppercase to match.
 */
fun isManufacturerAllowed(remoteConfig: RemoteConfig): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        val blockedManufacturersForLinks = remoteConfig.pushConfig.blockedManufacturers
        val manufacturer = DeviceUtils.getManufacturer().uppercase(Locale.ROOT)
        if (blockedManufacturersForLinks.contains(manufacturer)) {
            return true
        }
    }
    return false
}

/**
 * The && short-circuits, so TemplateSupportChecker inspects only payloads already marked as
 * templates.
 */
fun isTemplateSupported(payload: Payload, sdkInstance: SdkInstance): Boolean {
    val templateSupportChecker = TemplateSupportChecker(sdkInstance.logger)
    val isSupported: Boolean =
        payload.campaignMeta.isTemplatePayload() && templateSupportChecker.isSupported(payload)
    sdkInstance.logger.log { "$TAG isTemplateSupported() : Template Supported? $isSupported" }
    return isSupported
}

fun attachDeleteIntent(context: Context, metaData: NotificationData, finalIntent: Intent) {
    // The request code is a bitwise OR with 501; for example, id 2 gives 503, while ids 0 and 4
    // both give 501.
    val pendingIntent = BuildInfo.getPendingIntent(
        context,
        metaData.notificationId or 501,
        finalIntent
    )
    metaData.notificationBuilder.setDeleteIntent(pendingIntent)
}
