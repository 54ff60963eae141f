package mipush

import android.content.Context
import app.options.SdkInstance

object MiPushRegistry {

    private val instances = mutableMapOf<String, MiPushController>()

    private val helpers = mutableMapOf<String, MiPushStore>()

    /**
     * Keeps one controller per instance id; the second lookup inside the lock stops two threads
     * from each creating one.
     */
    fun controllerFor(
        sdkInstance: SdkInstance,
    ): MiPushController {
        return instances[sdkInstance.getInstanceMeta().instanceId]
            ?: synchronized(MiPushRegistry::class.java) {
                val controller = instances[sdkInstance.getInstanceMeta().instanceId]
                    ?: MiPushController(sdkInstance)
                instances[sdkInstance.getInstanceMeta().instanceId] = controller
                controller
            }
    }

    /**
     * The context from the first call for an id is kept; later calls for that id reuse that store
     * and ignore their own context.
     */
    fun helperFor(
        context: Context,
        sdkInstance: SdkInstance,
    ): MiPushStore {
        return helpers[sdkInstance.getInstanceMeta().instanceId]
            ?: synchronized(MiPushRegistry::class.java) {
                val helper = helpers[sdkInstance.getInstanceMeta().instanceId]
                    ?: MiPushStore(context, sdkInstance)
                helpers[sdkInstance.getInstanceMeta().instanceId] = helper
                helper
            }
    }
}
