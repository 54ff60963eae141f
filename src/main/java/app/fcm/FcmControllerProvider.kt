/*
 * Caches one FcmController and one FcmRepository per SDK instance id and creates each on first
 * request. Both getters do a double-checked lookup: an unsynchronized read first, then a second
 * read and insert while holding the class lock. This way concurrent first calls for the same id
 * get the same object.
 */
package app.fcm

import android.content.Context
import app.options.SdkInstance
import repository.FcmLocalRepository
import repository.FcmRepository

internal object FcmControllerProvider {

    private val controllers: MutableMap<String, FcmController> = mutableMapOf()

    private val storages: MutableMap<String, FcmRepository> = mutableMapOf()

    fun getController(sdkInstance: SdkInstance): FcmController {
        return controllers[sdkInstance.instanceMeta.instanceId] ?: synchronized(FcmControllerProvider::class.java) {
            controllers[sdkInstance.instanceMeta.instanceId] ?: FcmController(sdkInstance).also {
                controllers[sdkInstance.instanceMeta.instanceId] = it
            }
        }
    }

    fun getStorage(context: Context, sdkInstance: SdkInstance): FcmRepository {
        return storages[sdkInstance.instanceMeta.instanceId] ?: synchronized(FcmControllerProvider::class.java) {
            // The repository cached for an id keeps the context from the first call for that id,
            // and later contexts are not used.
            storages[sdkInstance.instanceMeta.instanceId] ?: FcmRepository(FcmLocalRepository(context, sdkInstance)).also {
                storages[sdkInstance.instanceMeta.instanceId] = it
            }
        }
    }
}
