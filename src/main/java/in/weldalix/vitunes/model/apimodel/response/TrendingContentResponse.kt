/*
 * Wraps a single non-null Data payload exposed as the property data.
 */
package `in`.weldalix.vitunes.model.apimodel.response

data class TrendingContentResponse(
    val data: Data,

)
