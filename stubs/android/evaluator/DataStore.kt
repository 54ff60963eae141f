// Stand-in for the push/analytics SDK's device-attribute store (the SDK is not served by any registry here), written from the app's callers.
package evaluator

import app.options.AttributeEntry
import java.util.concurrent.ConcurrentHashMap

/** The device attributes an instance has sent, by name, so an unchanged one is not sent again. */
class DataStore {

    private val entries = ConcurrentHashMap<String, AttributeEntry>()

    fun getAttributeEntry(name: String): AttributeEntry? = entries[name]

    fun storeAttributeEntry(entry: AttributeEntry) {
        entries[entry.name] = entry
    }
}
