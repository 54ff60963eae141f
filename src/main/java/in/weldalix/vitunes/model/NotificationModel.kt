/*
 * Holds a notification's type plus a story's user code and URL, each nullable.
 */
package `in`.weldalix.vitunes.model

data class NotificationModel(
    val notificationType: String?,
    val storyUserCode: String?,
    val storyURL: String?
)
