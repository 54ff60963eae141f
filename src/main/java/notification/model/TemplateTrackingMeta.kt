package notification.model

/**
 * A plain class, so equality is by identity. toString is overridden to keep logs readable.
 */
class TemplateTrackingMeta(
    /**
     * The name of the template being tracked.
     */
    val templateName: String,

    /**
     * The ID of the card associated with this tracking.
     */
    val cardId: Int,

    /**
     * The ID of the widget associated with this tracking.
     */
    val widgetId: Int
) {

    /**
     * Returns a string representation of the [TemplateTrackingMeta].
     */
    override fun toString(): String =
        "TemplateTrackingMeta(templateName='$templateName', cardId=$cardId, widgetId=$widgetId)"
}
