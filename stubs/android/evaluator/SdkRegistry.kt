// Stand-in for the push/analytics SDK's instance registry and data module (the SDK is not served by any registry here), written from the app's callers.
// Nothing is sent anywhere: each instance records its events, attributes and statuses so a run can show them.
package evaluator

import alrivik.EventAttributes
import android.content.Context
import app.options.Attribute
import app.options.InstanceMeta
import app.options.SdkInstance
import initconfig.InitConfig
import model.DeviceStatus
import remoteconfig.RemoteConfig

/** The SDK instances by app id; the first one initialised is the default. */
object SdkRegistry {

    private val instances = LinkedHashMap<String, SdkInstance>()

    @JvmStatic
    @Synchronized
    fun initialise(appId: String): SdkInstance = instances.getOrPut(appId) {
        SdkInstance(InstanceMeta(appId, instances.isEmpty()), InitConfig(appId), RemoteConfig())
    }

    @Synchronized
    fun defaultInstance(): SdkInstance? = instances.values.firstOrNull { it.instanceMeta.isDefaultInstance }

    @Synchronized
    fun instanceFor(appId: String): SdkInstance? = instances[appId]

    fun f(appId: String): SdkInstance? = instanceFor(appId)

    @Synchronized
    fun getAllInstances(): Map<String, SdkInstance> = LinkedHashMap(instances)
}

/** What one SDK instance has been handed. */
class SdkModule(private val sdkInstance: SdkInstance) {

    class Event(val name: String, val attributes: Map<String, Any?>)

    val events: MutableList<Event> = java.util.Collections.synchronizedList(ArrayList())
    val attributes: MutableMap<String, Attribute> = java.util.concurrent.ConcurrentHashMap()
    val statuses: MutableList<DeviceStatus> = java.util.Collections.synchronizedList(ArrayList())
    var uniqueId: Attribute? = null
        private set

    fun sendEvent(context: Context, eventName: String, attributes: EventAttributes) {
        events.add(Event(eventName, LinkedHashMap(attributes.values)))
        sdkInstance.logger.log(3) { "event $eventName $attributes" }
    }

    fun sendAttribute(context: Context, attribute: Attribute) {
        attributes[attribute.name] = attribute
        sdkInstance.logger.log(3) { "attribute $attribute" }
    }

    fun sendUniqueId(context: Context, attribute: Attribute) {
        uniqueId = attribute
        sendAttribute(context, attribute)
    }

    fun sendStatus(context: Context, deviceStatus: DeviceStatus) {
        statuses.add(deviceStatus)
        sdkInstance.logger.log(3) { "status $deviceStatus" }
    }

    fun getSdkStatus(): app.options.SdkStatus = app.options.SdkStatus(sdkInstance.config.isSdkEnabled)

    val dataStore = DataStore()
}

object SdkModuleFactory {

    private val modules = HashMap<String, SdkModule>()

    @JvmStatic
    @Synchronized
    fun getModule(sdkInstance: SdkInstance): SdkModule =
        modules.getOrPut(sdkInstance.instanceMeta.instanceId) { SdkModule(sdkInstance) }

    @JvmStatic
    fun getDataStore(context: Context, sdkInstance: SdkInstance): DataStore = getModule(sdkInstance).dataStore
}
