/*
 * Template rendering flags; the defaults mean no custom layouts and re-rendering the backup
 * template.
 */
package notification.model

class TemplateFlags(
    val hasCustomCollapsedTemplate: Boolean = false,
    val hasCustomExpandedTemplate: Boolean = false,
    val shouldReRenderBackupTemplate: Boolean = true
)
