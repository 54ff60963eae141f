/*
 * Holds a read-only value plus mutable msg, param and location strings.
 */
package `in`.weldalix.vitunes.model.apimodel.response

data class ContentId(
    val value: String,
    var msg: String,
    var param: String,
    var location: String


    )
