/*
 * Wraps the response payload as a single non-null DataBean under data.
 */
package `in`.weldalix.vitunes.model.apimodel.response

data class ContentDetailResponse(
    val data: DataBean,
)
