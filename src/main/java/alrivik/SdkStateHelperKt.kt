package alrivik

import android.content.Context
import evaluator.SdkInitializer
import evaluator.SdkModuleFactory
import evaluator.SdkRegistry
import logger.Logger

/**
 * Disables the SDK.
 *
 * <p>If the received identifier belongs to a non-existing SDK instance, the following action would
 * be no-op.
 *
 * @param context An activity or application context to perform the required SDK actions.
 * @param appId   Identifier for a specific SDK instance.
 */
fun disableSdk(context: Context, appId: String) {
    try {
        // An unknown appId returns here silently, with nothing logged.
        val sdkInstance = SdkRegistry.f(appId) ?: return
        SdkInitializer(sdkInstance).disableSdk(context)
    } catch (exception: Exception) {
        Logger.print(
            1,
            exception,
            DisableSdkMessage::invoke
        )
    }
}

/**
 * Enables the SDK.
 *
 * If the received identifier belongs to a non-existing SDK instance, the following action would be
 * no-op.
 *
 * @param context An activity or application context to perform the required SDK actions.
 * @param appId   Identifier for a specific SDK instance.
 */
fun enableSdk(context: Context, appId: String) {
    try {
        // Same early return and exception swallowing as disableSdk.
        val sdkInstance = SdkRegistry.f(appId) ?: return
        SdkInitializer(sdkInstance).enableSdk(context)
    } catch (exception: Exception) {
        Logger.print(
            1,
            exception,
            EnableSdkMessage::invoke
        )
    }
}

/**
 * Shares its name with the isSdkEnabled property, but checks one instance. Returns false for an
 * unknown appId.
 */
fun isSdkEnabled(appId: String): Boolean {
    val sdkInstance = SdkRegistry.f(appId)
    return sdkInstance != null && SdkModuleFactory.getModule(sdkInstance)
        .getSdkStatus()
        .isEnabled
}
