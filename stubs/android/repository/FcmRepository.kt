// Stand-in for the push SDK's FCM token storage (the SDK is not served by any registry here), written from the app's callers.
package repository

import android.content.Context
import app.options.SdkInstance
import evaluator.StorageApi

/** The FCM token store of one instance. */
class FcmLocalRepository(val context: Context, val sdkInstance: SdkInstance)

class FcmRepository(private val localRepository: FcmLocalRepository) {

    fun isSdkEnabled(): Boolean =
        StorageApi.StorageAccessor.getSdkStatus(localRepository.context, localRepository.sdkInstance).isEnabled

    fun isStorageAndAPICallEnabled(): Boolean = isSdkEnabled()

    fun getPushToken(): String =
        StorageApi.StorageAccessor.getPushTokens(localRepository.context, localRepository.sdkInstance).fcmToken

    fun savePushToken(token: String) =
        StorageApi.StorageAccessor.savePushToken(localRepository.context, localRepository.sdkInstance, "registration_id", token)
}
