/*
 * Wraps the id, content id and event as text/plain request bodies and queues the add-story call,
 * so the reply arrives later in an AddStoryCallback that keeps the original arguments for a 401
 * retry.
 */
package api

import api.ApiCallManager.Companion.prefs
import app.callback.AddStoryListener
import app.network.ApiServices
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

internal suspend fun ApiCallManager.addStoryCoroutine(
    id: Int, contentId: Int, event: String, listener: AddStoryListener?, apiCallManager: ApiCallManager
) {
    // Errors while building or queueing the call, such as a null prefs, are swallowed, so the
    // listener gets no callback.
    try {
        val valueId = id.toString()
            .toRequestBody("text/plain".toMediaTypeOrNull())
        val vcId = contentId.toString()
            .toRequestBody("text/plain".toMediaTypeOrNull())
        val valueVendor = event
            .toRequestBody("text/plain".toMediaTypeOrNull())


        val response = ApiServices.getViTuneApiService().addStory(
            prefs!!.authToken,
            valueId,vcId,valueVendor
        )

        response.enqueue(AddStoryCallback(listener, apiCallManager,id,contentId,event))
    } catch (_: Exception) {
    }
}
