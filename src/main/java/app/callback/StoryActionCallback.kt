/*
 * Story callbacks for clicking another user's story or one's own, adding a story, closing dialogs
 * or panels, and opening viewers. Only saveStory has a default, so the rest must be implemented.
 */
package app.callback

import `in`.weldalix.vitunes.model.apimodel.response.StoryUserListResponse

interface StoryActionCallback {
    fun onStoryUserClicked(usersData: StoryUserListResponse.UsersData, position: Int)
    fun onOwnStoryClicked(usersData: StoryUserListResponse.UsersData)
    fun onClickAddStory(position: Int)
    fun onDialogDismissed()
    fun onStoryPanelClosed()
    fun onStoryViewersClicked(storyId: String, mediaUrl: String, mediaType: String)
    fun saveStory(storyId: String, url: String, mediaType: String) {

    }
}
