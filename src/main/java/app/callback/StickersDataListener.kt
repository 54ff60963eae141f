/*
 * Success gets the response code together with a non-null page; failure carries nothing.
 */
package app.callback

import `in`.weldalix.vitunes.model.apimodel.response.StickersResponse

/**
 * Receives one page of stickers with its response code, or a failure with no details.
 */
interface StickersDataListener {
    fun onSuccess(responseCode: Int, stickersResponse: StickersResponse)
    fun onFailure()
}
