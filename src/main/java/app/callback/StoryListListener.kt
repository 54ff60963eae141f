/*
 * Delivers the story user list response with its status code, or a failure message whose status
 * code defaults to 0.
 */
package app.callback

import `in`.weldalix.vitunes.model.apimodel.response.StoryUserListResponse

interface StoryListListener {
    fun onSuccessStoryList(storyUserListResponse: StoryUserListResponse, statusCode: Int)
    fun onFailureStoryList(message: String, statusCode: Int = 0)
}
