/*
 * Receives the loaded story users as a list of ContactEntity records.
 */
package app.callback

import app.contacts.ContactEntity

interface StoryUsersListener {
    fun onStoriesLoaded(storyUsers: List<ContactEntity>)
}
