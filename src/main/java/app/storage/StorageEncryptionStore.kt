/*
 * Persists the storage encryption choice per app id in shared preferences. The key is a fixed
 * prefix plus appId, and the value is the enum's ordinal.
 */
package app.storage

import android.content.Context
import app.options.EncryptionType
import app.preferences.StorageProvider

class StorageEncryptionStore{
    fun getStorageEncryptionState(context: Context, appId: String): EncryptionType {
        val resolution = StorageProvider.getSharedPreference(context).getInt(
            "is_storage_encryption_enabled" + appId,
            EncryptionType.NON_ENCRYPTED.ordinal
        )
        // A missing key yields NON_ENCRYPTED. Reordering EncryptionType constants changes what
        // stored numbers mean.
        return EncryptionType.values().get(resolution)
    }

    fun setStorageEncryptionState(context: Context, appId: String, storageEncryptionState: EncryptionType) {
        StorageProvider.getSharedPreference(context).putInt("is_storage_encryption_enabled" + appId,storageEncryptionState.ordinal)
    }
}
