// Stand-in for the push/analytics SDK's core model types (the SDK is not served by any registry here), written from the app's callers.
package app.options

import org.json.JSONObject

/** Which push service a token comes from. */
enum class PushTokenType { FCM, OEM_TOKEN }

/** A device attribute as stored for comparison: its name and its value as text. */
class AttributeEntry(val name: String, val value: String)

/** One tracked data point: an action name and its attributes. */
class DataPointEvent(val name: String, val attributes: JSONObject)

/** The state of an instance's remote configuration. */
class ConfigState

/** The user's tracking preferences sent with each batch. */
class DevicePreferences

/** A third-party integration reported with each batch. */
class Integration
