// Stand-in for the push/analytics SDK's storage encryption (the SDK is not served by any registry here), written from the app's callers.
package security

import android.content.Context
import app.common.SecretCipher
import app.options.SdkInstance

/** Encrypts the values the SDK stores, with a key of the instance's own (AES, through the app's SecretCipher). */
object CryptoHelper {
    private fun cipher(sdkInstance: SdkInstance): SecretCipher =
        SecretCipher.create(sdkInstance.instanceMeta.instanceId, "sdk-storage", ByteArray(16))

    fun encrypt(context: Context, sdkInstance: SdkInstance, data: String): String = cipher(sdkInstance).encrypt(data)

    fun decrypt(context: Context, sdkInstance: SdkInstance, data: String): String = cipher(sdkInstance).decrypt(data)
}
