// Stand-in for the push/analytics SDK's background task (the SDK is not served by any registry here), written from the app's callers.
package app.task

/** A named unit of SDK work; isSynchronous marks work that must not run alongside another of its name. */
class SdkTask(val name: String, val isSynchronous: Boolean, val runnable: () -> Unit)
