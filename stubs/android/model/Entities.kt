// Stand-in for the push/analytics SDK's storage entities and account types (the SDK is not served by any registry here), written from the app's callers.
package model

import org.json.JSONObject

/** A user attribute row. */
class AttributeEntity(val name: String, val value: String, val lastTrackedTime: Long, val dataType: String)

/** A batch of data points waiting to be sent. */
class BatchEntity(val id: Long, val payload: JSONObject)

/** One tracked data point row. */
class DataPoint(val id: Long, val time: Long, val details: String)

/** An inbox message row. */
class InboxEntity(val id: Long, val campaignId: String, val isClicked: Int, val ttl: Long, val tag: String, val receivedTime: Long, val message: String)

/** A key-value row. */
class KeyValueEntity(val id: Long, val key: String, val value: String, val timestamp: Long)

/** The account (app id) an instance belongs to. */
class AccountMeta(val appId: String)

/** An event delivered to an app's event callback. */
class EventInfo(val name: String, val attributes: Map<String, Any?>)

/** The outcome of an SDK initialisation. */
class InitResult(val isSuccess: Boolean)
