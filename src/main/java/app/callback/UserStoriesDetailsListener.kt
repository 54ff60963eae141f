/*
 * Success passes the story details list, the story id, a status code and a nullable UsersData.
 * Failure passes a message with a status code defaulting to 0.
 */
package app.callback

import `in`.weldalix.vitunes.model.apimodel.response.StoryUserListResponse
import `in`.weldalix.vitunes.model.apimodel.response.UserStoryDetailsList

interface UserStoriesDetailsListener {
    fun onSuccessUserStoriesDetails(userStoryDetailsList: UserStoryDetailsList, storyId: String,statusCode: Int,usersData: StoryUserListResponse.UsersData?)
    fun onFailureUserStoriesDetails(message: String, statusCode: Int = 0)
}
