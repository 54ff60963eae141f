// Stand-in for the push/analytics SDK's storage and token sync (the SDK is not served by any registry here), written from the app's callers.
package evaluator

import android.content.Context
import android.content.SharedPreferences
import app.options.PushTokenType
import app.options.SdkInstance
import app.options.SdkStatus

/** The push tokens an instance has stored. */
class PushTokens(val fcmToken: String, val oemToken: String)

/** Per-instance push storage, kept in the instance's own preferences file. */
object StorageApi {

    /** A new token was stored: it is synced to the instance's backend. */
    fun onTokenUpdated(context: Context, sdkInstance: SdkInstance, tokenType: PushTokenType) =
        StorageAccessor.syncToken(context, sdkInstance, tokenType)

    object StorageAccessor {

        internal fun preferences(context: Context, sdkInstance: SdkInstance): SharedPreferences =
            context.getSharedPreferences("push_sdk_" + sdkInstance.instanceMeta.instanceId, Context.MODE_PRIVATE)

        /** Nothing is sent anywhere: the sync is recorded as the time of the last sync of that token type. */
        fun syncToken(context: Context, sdkInstance: SdkInstance, tokenType: PushTokenType) {
            preferences(context, sdkInstance).edit().putLong("token_synced_" + tokenType.name, System.currentTimeMillis()).apply()
            sdkInstance.logger.log(3) { "StorageApi syncToken() : $tokenType" }
        }

        fun getPushTokens(context: Context, sdkInstance: SdkInstance): PushTokens {
            val preferences = preferences(context, sdkInstance)
            return PushTokens(preferences.getString("registration_id", "") ?: "", preferences.getString("mi_push_token", "") ?: "")
        }

        fun getSdkStatus(context: Context, sdkInstance: SdkInstance): SdkStatus = SdkStatus(sdkInstance.config.isSdkEnabled)

        fun isPushSupported(context: Context, sdkInstance: SdkInstance): Boolean = sdkInstance.config.isSdkEnabled

        fun savePushService(context: Context, sdkInstance: SdkInstance, serviceName: String) {
            preferences(context, sdkInstance).edit().putString("push_service", serviceName).apply()
        }

        fun savePushToken(context: Context, sdkInstance: SdkInstance, key: String, token: String) {
            preferences(context, sdkInstance).edit().putString(key, token).apply()
        }
    }
}
