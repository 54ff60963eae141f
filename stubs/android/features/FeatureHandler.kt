// Stand-in for the push/analytics SDK's task runner (the SDK is not served by any registry here), written from the app's callers.
package features

import logger.Logger

/** Runs an SDK task; a failing task is logged, never thrown to the caller. */
class FeatureHandler(private val logger: Logger) {

    fun execute(task: () -> Unit) {
        try {
            task()
        } catch (e: Exception) {
            logger.log(1, e) { "FeatureHandler execute() : " }
        }
    }

    fun execute(task: app.task.SdkTask) = execute(task.runnable)
}
