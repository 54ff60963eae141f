/*
 * Reports a story like as a StoryLikeResponse with a status code, or as a message with a code
 * defaulting to 0.
 */
package app.callback

import `in`.weldalix.vitunes.model.apimodel.response.StoryLikeResponse

interface StoryLikeListener {
    fun onStoryLikeSuccess(storyLikeResponse: StoryLikeResponse,statusCode: Int)
    fun onStoryLikeFailure(message: String,statusCode: Int = 0)
}
