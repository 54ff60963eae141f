// Stand-in for the rich-notification SDK's template model (the SDK is not served by any registry here), written from the app's callers.
package richpush.model

/** A rich notification template, known by its name. */
open class Template(val templateName: String)
