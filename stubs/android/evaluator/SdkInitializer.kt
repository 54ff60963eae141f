// Stand-in for the push/analytics SDK's instance controller (the SDK is not served by any registry here), written from the app's callers.
package evaluator

import android.content.Context
import app.options.SdkInstance

/** Turns one SDK instance off or on; a disabled instance tracks and sends nothing. */
class SdkInitializer(private val sdkInstance: SdkInstance) {

    fun disableSdk(context: Context) {
        sdkInstance.config.isSdkEnabled = false
        sdkInstance.logger.log(3) { "SdkInitializer disableSdk() : disabled" }
    }

    fun enableSdk(context: Context) {
        sdkInstance.config.isSdkEnabled = true
        sdkInstance.logger.log(3) { "SdkInitializer enableSdk() : enabled" }
    }
}
