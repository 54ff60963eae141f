/*
 * Takes a Mi push token, hands the work to the SDK instance's feature handler, and on that path
 * drops the token unless push is enabled, token registration is allowed, push is supported, the
 * token is non-blank and the manufacturer is "Xiaomi". Under a per-controller lock it compares the
 * token with the stored OEM token. Only when they differ does it call the storage token sync and
 * then save the token and the service name. Any throwable is caught and logged.
 */
package mipush

import android.content.Context
import app.options.PushTokenType
import app.options.SdkInstance
import evaluator.StorageApi
import utils.DeviceUtils

class MiPushController(private val sdkInstance: SdkInstance) {

    private val tag = "MiPush_6.5.1_MiPushController"

    /**
     * Serializes the compare-then-save step per controller, so two concurrent calls with the same
     * new token cannot both see it as unsaved.
     */
    private val lock = Any()

    /**
     * Returns at once; the check and save run through featureHandler.execute, with this controller
     * passed in to supply its instance, lock and tag.
     */
    fun passPushToken(context: Context, pushToken: String) {
        sdkInstance.featureHandler.execute {
            processPushToken(context, this, pushToken)
        }
    }

    companion object {
        private fun processPushToken(
            context: Context,
            controller: MiPushController,
            token: String,
        ) {
            try {
                val helper = MiPushRegistry.helperFor(context, controller.sdkInstance)
                if (!helper.isPushEnabled() ||
                    controller.sdkInstance.initConfig.push.isTokenRegistrationDisabled ||
                    !helper.isPushSupported() ||
                    token.isBlank()
                ) {
                    return
                }
                // Exact, case-sensitive match on the manufacturer string.
                if (DeviceUtils.getManufacturer() != "Xiaomi") {
                    controller.sdkInstance.logger.log(2, message = {
                        "${controller.tag} passPushToken() : Not a Xiaomi device, rejecting Mi token."
                    })
                    return
                }
                synchronized(controller.lock) {
                    controller.sdkInstance.logger.log(message = { "${controller.tag} processPushToken() : Token: $token" })
                    if (token.isBlank()) {
                        return
                    }
                    // For example, a stored "abc" and an incoming "abc" skip all writes, while an
                    // incoming "abd" triggers the sync and both saves.
                    if (token != helper.getPushToken()) {
                        controller.sdkInstance.logger.log(message = {
                            "${controller.tag} processPushToken() : Will try to send token to server. Token: $token"
                        })
                        // The sync is requested before the new token is written, so the stored
                        // token still holds the previous value when this call runs.
                        StorageApi.StorageAccessor.syncToken(
                            context,
                            controller.sdkInstance,
                            PushTokenType.OEM_TOKEN,
                        )
                        helper.saveToken(token)
                        helper.saveServiceName("MI_PUSH")
                    } else {
                        controller.sdkInstance.logger.log(message = {
                            "${controller.tag} processPushToken() : Token already sent to server. Need not resend again."
                        })
                    }
                }
            } catch (e: Throwable) {
                // Catches Throwable, so storage or handler failures end here and are logged at
                // level 1 instead of reaching the executor.
                controller.sdkInstance.logger.log(1, e) {
                    "${controller.tag} processPushToken() :"
                }
            }
        }
    }
}
