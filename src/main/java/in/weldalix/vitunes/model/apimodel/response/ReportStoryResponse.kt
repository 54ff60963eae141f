/*
 * Wraps the single message string this response carries.
 */
package `in`.weldalix.vitunes.model.apimodel.response

data class ReportStoryResponse(
    val message: String
)
