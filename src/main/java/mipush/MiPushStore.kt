/*
 * Binds a context and SDK instance to the StorageApi accessor, exposing the stored OEM token, the
 * SDK-enabled flag and push support, and writing the token and the push service name.
 */
package mipush

import android.content.Context
import app.options.SdkInstance
import evaluator.StorageApi

class MiPushStore(private val context: Context, private val sdkInstance: SdkInstance) {

    fun getPushToken(): String = StorageApi.StorageAccessor.getPushTokens(context, sdkInstance).oemToken

    fun isPushEnabled(): Boolean = StorageApi.StorageAccessor.getSdkStatus(context, sdkInstance).isEnabled

    fun isPushSupported(): Boolean = StorageApi.StorageAccessor.isPushSupported(context, sdkInstance)

    fun saveServiceName(serviceName: String) {
        StorageApi.StorageAccessor.savePushService(context, sdkInstance, serviceName)
    }

    fun saveToken(pushToken: String) {
        // Saves the token under the key "mi_push_token".
        StorageApi.StorageAccessor.savePushToken(context, sdkInstance, "mi_push_token", pushToken)
    }
}
