/*
 * Wraps a DataX payload with a numeric code, a message and a status text.
 */
package `in`.weldalix.vitunes.model.apimodel.response

data class Data(
    val code: Int,
    val `data`: DataX,
    val message: String,
    val status: String
)
