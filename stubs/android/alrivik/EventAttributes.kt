// Stand-in for the push/analytics SDK's event properties (the SDK is not served by any registry here), written from the app's callers.
package alrivik

/** The attributes of one analytics event, in the order they were put. */
class EventAttributes {

    val values = LinkedHashMap<String, Any?>()

    var isInteractive = true
        private set

    fun put(name: String, value: Any?): EventAttributes = addAttribute(name, value)

    fun addAttribute(name: String, value: Any?): EventAttributes {
        values[name] = value
        return this
    }

    fun setNonInteractive(): EventAttributes {
        isInteractive = false
        return this
    }

    fun finish(): EventAttributes = this

    override fun toString(): String = values.toString()
}
