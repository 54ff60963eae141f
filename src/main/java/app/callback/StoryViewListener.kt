/*
 * Reports a story view result. Success reuses the StoryLikeResponse type, and the failure status
 * code defaults to 0.
 */
package app.callback

import `in`.weldalix.vitunes.model.apimodel.response.StoryLikeResponse

interface StoryViewListener {
    fun onSuccessStoryView(storyLikeResponse: StoryLikeResponse, statusCode: Int)
    fun onFailureStoryView(message: String, statusCode: Int = 0)
}
