/*
 * Every method except onClickStoryContacts has an empty default body. Implementers must write that
 * one method and may override the rest, including saveStory, as needed.
 */
package app.callback

import `in`.weldalix.vitunes.model.apimodel.response.StoryUserListResponse

interface StoryActionsListener {
    fun onClickStoryContacts(position: Int)
    fun storyDeleted(storyId: String) {

    }

    fun dialogClosed() {

    }

    fun onClickOwnStory(usersData: StoryUserListResponse.UsersData) {

    }

    fun onLongPressAction(storyUser: StoryUserListResponse.UsersData, position: Int) {

    }

    fun onClickAddStory(position: Int) {

    }

    fun saveStory(storyId: String, url: String, mediaType: String)  {

    }
}
