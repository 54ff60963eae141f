/*
 * Maps database cursor rows to model entities and maps entities to ContentValues, passing each
 * sensitive column through CryptoHelper. On read that column is decrypted and on write it is
 * encrypted, using this mapper's context and SDK instance. Readers take columns by fixed index, so
 * each query's projection must list columns in the order these methods expect. Writers use column
 * names and leave out "_id" when the entity id is -1.
 */
package storage

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import app.options.AttributeEntry
import app.options.SdkInstance
import model.AttributeEntity
import model.BatchEntity
import model.DataPoint
import model.InboxEntity
import model.KeyValueEntity
import org.json.JSONObject
import security.CryptoHelper

class EntityMapper(private val context: Context, private val sdkInstance: SdkInstance) {

    /**
     * Column 0 is the id and column 1 is the encrypted batch JSON; JSONObject throws if the
     * decrypted text is not valid JSON.
     */
    fun cursorToBatch(cursor: Cursor): BatchEntity {
        val id = cursor.getLong(0)
        val batchData = CryptoHelper.decrypt(
            context,
            sdkInstance,
            cursor.getString(1),
        )
        return BatchEntity(id, JSONObject(batchData))
    }

    /**
     * Column 0 is skipped; name, value, last tracked time and data type are read from columns 1 to
     * 4, and only the value is decrypted.
     */
    fun cursorToAttribute(cursor: Cursor): AttributeEntity {
        val name = cursor.getString(1)
        val attribute = CryptoHelper.decrypt(context, sdkInstance, cursor.getString(2))
        val lastTrackedTime = cursor.getLong(3)
        val dataType = cursor.getString(4)
        return AttributeEntity(name, attribute, lastTrackedTime, dataType)
    }

    /**
     * Expects id, sync time and encrypted details in columns 0, 1 and 2.
     */
    fun cursorToDataPoint(cursor: Cursor): DataPoint {
        val id = cursor.getLong(0)
        val syncTime = cursor.getLong(1)
        val details = CryptoHelper.decrypt(context, sdkInstance, cursor.getString(2))
        return DataPoint(id, syncTime, details)
    }

    /**
     * Reads only columns 1 and 2; column 2 holds the encrypted value.
     */
    fun cursorToDeviceAttribute(cursor: Cursor): AttributeEntry {
        val name = cursor.getString(1)
        val value = CryptoHelper.decrypt(context, sdkInstance, cursor.getString(2))
        return AttributeEntry(name, value)
    }

    fun cursorToKeyValue(cursor: Cursor): KeyValueEntity {
        val id = cursor.getLong(0)
        val key = cursor.getString(1)
        val value = CryptoHelper.decrypt(
            context,
            sdkInstance,
            cursor.getString(2),
        )
        val timestamp = cursor.getLong(3)
        return KeyValueEntity(id, key, value, timestamp)
    }

    /**
     * No "_id" is written; only the value is encrypted, while name, last tracked time and data
     * type are stored as given.
     */
    fun attributeToValues(attribute: AttributeEntity) =
        ContentValues().apply {
            put("name", attribute.name)
            put(
                "value",
                CryptoHelper.encrypt(context, sdkInstance, attribute.value),
            )
            put("last_tracked_time", attribute.lastTrackedTime)
            put("datatype", attribute.dataType)
        }

    fun batchToValues(batch: BatchEntity) =
        ContentValues().apply {
            // For example, id 42 writes "_id" = 42, while id -1 leaves the column out so the
            // database assigns one.
            if (batch.id != -1L) {
                put("_id", batch.id)
            }
            // The payload is serialized with toString, which cursorToBatch parses back with
            // JSONObject after decrypting.
            put(
                "batch_data",
                CryptoHelper.encrypt(context, sdkInstance, batch.payload.toString()),
            )
        }

    fun dataPointToValues(dataPoint: DataPoint) =
        ContentValues().apply {
            if (dataPoint.id != -1L) {
                put("_id", dataPoint.id)
            }
            // The time goes into "gtime" in plain form; only the details text is encrypted.
            put("gtime", dataPoint.time)
            put(
                "details",
                CryptoHelper.encrypt(context, sdkInstance, dataPoint.details),
            )
        }

    fun deviceAttributeToValues(deviceAttribute: AttributeEntry) =
        ContentValues().apply {
            put("attribute_name", deviceAttribute.name)
            put(
                "attribute_value",
                CryptoHelper.encrypt(context, sdkInstance, deviceAttribute.value),
            )
        }

    /**
     * Only the message is encrypted; received time, clicked flag, ttl, tag and campaign id are
     * stored as given.
     */
    fun inboxToValues(inboxEntity: InboxEntity) =
        ContentValues().apply {
            if (inboxEntity.id != -1L) {
                put("_id", inboxEntity.id)
            }
            put(
                "msg",
                CryptoHelper.encrypt(context, sdkInstance, inboxEntity.message),
            )
            put("gtime", inboxEntity.receivedTime)
            put("msgclicked", inboxEntity.isClicked)
            put("msgttl", inboxEntity.ttl)
            put("msg_tag", inboxEntity.tag)
            put("campaign_id", inboxEntity.campaignId)
        }

    /**
     * Mirrors cursorToKeyValue: key and timestamp are stored as given and only the value is
     * encrypted.
     */
    fun keyValueToValues(entity: KeyValueEntity) =
        ContentValues().apply {
            if (entity.id != -1L) {
                put("_id", entity.id)
            }
            put("key", entity.key)
            put(
                "value",
                CryptoHelper.encrypt(context, sdkInstance, entity.value),
            )
            put("timestamp", entity.timestamp)
        }
}
