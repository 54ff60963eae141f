/*
 * Records device-level attributes as data points and skips any value that matches the stored
 * entry. trackDeviceAttribute2 returns early when data tracking is off, when the attribute is not
 * of DEVICE type, or when its value is not a primitive. Otherwise it compares the value's text
 * form with the entry held in the data store. Only when they differ does it write an event data
 * point and then save the new entry, so repeating a call with the same value writes nothing.
 */
package app.device

import android.content.Context
import app.options.Attribute
import app.options.AttributeEntry
import app.options.AttributeType
import app.options.DataPointEvent
import app.options.SdkInstance
import com.moengage.core.internal.data.isDataTrackingEnabled
import com.moengage.core.internal.data.writeDataPointToStorage
import evaluator.CoreEvaluator
import evaluator.SdkModuleFactory
import org.json.JSONObject

internal class DeviceAttributeHandler(private val sdkInstance: SdkInstance) {
    private val tag = "Core_DeviceAttributeHandler"

    /**
     * Only String, Int, Long, Double, Float and Boolean pass. Null, collections and JSON objects
     * are rejected, so toString below gives scalar text.
     */
    private fun isSupportedValue(attributeValue: Any?): Boolean {
        return (attributeValue is String || attributeValue is Int
                || attributeValue is Long || attributeValue is Double ||
                attributeValue is Float || attributeValue is Boolean)
    }

    fun trackDeviceAttribute2(context: Context, attribute: Attribute) {
        try {
            sdkInstance.logger.log {
                "$tag trackDeviceAttribute() : Attribute: $attribute"
            }
            if (!context.isDataTrackingEnabled(sdkInstance)) return
            if (attribute.attributeType != AttributeType.DEVICE) {
                return
            }
            if (!isSupportedValue(attribute.value)) return

            // The value is kept as text, so an Int 5 and a String "5" produce equal entries.
            val attributeEntry = AttributeEntry(attribute.name, attribute.value.toString())

            val dataStore = SdkModuleFactory.getDataStore(context, sdkInstance)
            val storedAttributeEntry = dataStore.getAttributeEntry(attributeEntry.name)

            // Only send the attribute when it differs from the stored one
            val isAttributeChanged = CoreEvaluator().isAttributeChanged(attributeEntry, storedAttributeEntry)
            val message = if (isAttributeChanged.not()) {
                "Device attribute already sent once will not be sent again."
            } else {
                "Device attribute will be sent to server"
            }
            sdkInstance.logger.log { "$tag trackDeviceAttribute() : $message" }

            if (isAttributeChanged.not()) return

            // The JSON carries the raw typed value, unlike the string form kept in the entry.
            val deviceAttributeDataPoint = JSONObject().apply {
                put(attribute.name, attribute.value)
            }
            val eventDataPoint = DataPointEvent("EVENT_ACTION_DEVICE_ATTRIBUTE", deviceAttributeDataPoint)

            context.writeDataPointToStorage(eventDataPoint,sdkInstance)

            // The entry is saved only after the write. If the write throws, this step is skipped
            // and a later call with the same value retries.
            dataStore.storeAttributeEntry(attributeEntry)
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) {
                "$tag trackDeviceAttribute() : "
            }
        }
    }
}
