/*
 * Immutable value holding a notification's title, message and summary, compared by value.
 */
package notification.model

data class TextContent(
    val title: CharSequence,
    val message: CharSequence,
    val summary: CharSequence
)
