/*
 * Sorts a finished stickers response into three outcomes: a 200 with a body goes to the listener's
 * onSuccess, a 401 passes a ContactRetryAction holding reTry to getAuthToken, and any other code
 * parses the error body as JSON.
 */
package api

import api.ApiCallManager.ContactRetryAction
import app.callback.StickersDataListener
import app.common.AppLogger
import `in`.weldalix.vitunes.model.apimodel.response.StickersResponse
import org.json.JSONObject
import retrofit2.Response

fun stickersFetchCoroutine(
    response: Response<StickersResponse>,
    request: ApiCallManager,
    listener: StickersDataListener,
    reTry: Int
) {
    if (response.code() == 200 && response.isSuccessful && response.body() != null) {
        AppLogger.debug(
            request.TAG,
            "callStickersListData: " + response.body()
        )
        listener?.onSuccess(response.code(), response.body()!!)
    } else if (response.code() == 401) {
        request.getAuthToken(ContactRetryAction(request, listener, reTry))
    } else {
        val jObjError = JSONObject(response.errorBody()!!.string())
        // When the error JSON has no msg key, nothing is logged and neither listener callback is
        // invoked.
        if (jObjError.has("msg")) {
            AppLogger.log(
                request.TAG,
                jObjError.getString("msg")
            )
            listener!!.onFailure()
        }
    }
}
