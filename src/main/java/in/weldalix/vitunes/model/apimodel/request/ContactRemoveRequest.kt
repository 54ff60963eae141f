/*
 * Wraps a list of contact strings for a removal request.
 */
package `in`.weldalix.vitunes.model.apimodel.request

data class ContactRemoveRequest(
    val contacts: List<String>
)
