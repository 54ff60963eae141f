// Stand-in for the push/analytics SDK's instance identity (the SDK is not served by any registry here), written from the app's callers.
package app.options

class InstanceMeta(val instanceId: String, val isDefaultInstance: Boolean) {

    fun a(): String = instanceId
}
