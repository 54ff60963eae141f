/*
 * Hands out one MiPushController and one MiPushStore per SDK instance id, created lazily on first
 * request. Each lookup first reads the map without locking, and only on a miss locks on the class
 * and looks again before inserting.
 */
package mipush

import android.content.Context
import app.options.SdkInstance

object MiPushRegistry {

    /**
     * Keyed by instanceMeta.instanceId; entries are never removed here.
     */
    private val instances = mutableMapOf<String, MiPushController>()

    private val helpers = mutableMapOf<String, MiPushStore>()

    fun controllerFor(
        sdkInstance: SdkInstance,
    ): MiPushController {
        return instances[sdkInstance.instanceMeta.instanceId]
            ?: synchronized(MiPushRegistry::class.java) {
                val controller = instances[sdkInstance.instanceMeta.instanceId]
                    ?: MiPushController(sdkInstance)
                instances[sdkInstance.instanceMeta.instanceId] = controller
                controller
            }
    }

    fun helperFor(
        context: Context,
        sdkInstance: SdkInstance,
    ): MiPushStore {
        return helpers[sdkInstance.instanceMeta.instanceId]
            ?: synchronized(MiPushRegistry::class.java) {
                // The context of the first call is kept for that instance id; contexts passed in
                // later calls are ignored.
                val helper = helpers[sdkInstance.instanceMeta.instanceId]
                    ?: MiPushStore(context, sdkInstance)
                helpers[sdkInstance.instanceMeta.instanceId] = helper
                helper
            }
    }
}
