/*
 * Reports the result of a story report: the response with a status code, or a message with a code
 * defaulting to 0.
 */
package app.callback

import `in`.weldalix.vitunes.model.apimodel.response.ReportStoryResponse

interface ReportStoryListener {
    fun onReportStorySuccess(reportStoryResponse: ReportStoryResponse, statusCode: Int)
    fun onReportStoryFailure(message: String, statusCode: Int = 0)
}
