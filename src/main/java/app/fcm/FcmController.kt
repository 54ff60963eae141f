/*
 * Accepts a push token for one SDK instance and stores it only when it differs from the stored
 * one. submitToken passes the work to the instance's feature handler. checkAndProcessToken drops
 * the token if the SDK is disabled, the instance is restricted, storage and API calls are off, or
 * the token is blank. processToken2 then compares and saves the token under a per-controller lock,
 * notifies StorageApi and tracks a non-interactive token event. Failures at each stage are logged
 * and not rethrown.
 */
package app.fcm

import analytics.moengage.MoEAnalyticsHelper
import android.content.Context
import app.options.PushTokenType
import app.options.SdkInstance
import evaluator.StorageApi
import alrivik.EventAttributes

internal class FcmController internal constructor(private val sdkInstance: SdkInstance) {

    private val tag = "FCM_6.5.0_FcmController"

    /**
     * Guards the read, compare and save of the stored token, so two concurrent submissions to this
     * controller can't both see the old value and both save it and send an event.
     */
    private val lock = Any()

    fun submitToken(context: Context, token: String, registeredBy: String) {
        // The whole check-and-save goes to the instance's feature handler as a block instead of
        // running inline in the caller.
        sdkInstance.featureHandler.execute {
            checkAndProcessToken(context, this@FcmController, token, registeredBy)
        }
    }

    private fun checkAndProcessToken(
        context: Context,
        controller: FcmController,
        token: String,
        registeredBy: String,
    ) {
        try {
            val storage = FcmControllerProvider.getStorage(context, controller.sdkInstance)
            if (!storage.isSdkEnabled() ||
                controller.sdkInstance.initConfig.restrictions.isRestricted ||
                !storage.isStorageAndAPICallEnabled() ||
                token.isBlank()
            ) {
                return
            }
            if (!storage.isSdkEnabled()) {
                return
            }
            controller.processToken2(context, token, registeredBy)
        } catch (e: Throwable) {
            // Catches Throwable, so even errors from storage lookup never escape the feature
            // handler's block.
            controller.sdkInstance.logger.log(1, e) { "$tag processToken() : " }
        }
    }

    private fun processToken2(context: Context, token: String, registeredBy: String) {
        if (token.isBlank()) {
            return
        }
        sdkInstance.logger.log {
            "$tag processToken() : Will try to process push token. Token:" +
                token +
                " registered by: " +
                registeredBy
        }
        try {
            synchronized(lock) {
                val storage = FcmControllerProvider.getStorage(context, sdkInstance)

                val oldId = storage.getPushToken()

                // Example: stored "abc" and incoming "abc" give false, so nothing is saved and no
                // event is sent, while incoming "abd" gives true.
                val updating = token != oldId

                if (updating) {
                    // The token is saved before the update callback and the event, so both run
                    // after the new token is persisted.
                    storage.savePushToken(token)
                    StorageApi.onTokenUpdated(context, sdkInstance, PushTokenType.FCM)
                    sendTokenEvent(registeredBy, context)
                }

                sdkInstance.logger.log {
                    "$tag processToken() oldId: = " +
                        oldId +
                        " token = " +
                        token +
                        "--updating[true/false]: $updating"
                }
            }
        } catch (e: Exception) {
            sdkInstance.logger.log(1, e) { "$tag processToken() : " }
        }
    }

    private fun sendTokenEvent(registeredBy: String, context: Context) {
        val attributes = EventAttributes()
        attributes.addAttribute("registered_by", registeredBy)
        // The event is sent non-interactive under this instance's id, with registered_by naming
        // who supplied the token ("MoE" when it comes from TokenRegistrationHandler).
        attributes.setNonInteractive()
        MoEAnalyticsHelper.trackEventForApp(context, "TOKEN_EVENT", attributes, sdkInstance.instanceMeta.instanceId)
    }
}
