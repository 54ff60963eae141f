// Stand-in for the push/analytics SDK's data-point tracking (the SDK is not served by any registry here), written from the app's callers.
package com.moengage.core.internal.data

import android.content.Context
import app.options.DataPointEvent
import app.options.SdkInstance
import evaluator.SdkModule
import evaluator.SdkModuleFactory

/** Data is tracked only while the instance is enabled. */
fun Context.isDataTrackingEnabled(sdkInstance: SdkInstance): Boolean = sdkInstance.config.isSdkEnabled

/** Records a data point on the instance, like an event with the data point's attributes. */
fun Context.writeDataPointToStorage(event: DataPointEvent, sdkInstance: SdkInstance) {
    val attributes = LinkedHashMap<String, Any?>()
    event.attributes.keys().forEach { attributes[it] = event.attributes.opt(it) }
    SdkModuleFactory.getModule(sdkInstance).events.add(SdkModule.Event(event.name, attributes))
}
