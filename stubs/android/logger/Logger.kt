// Stand-in for the push/analytics SDK's logger (the SDK is not served by any registry here), written from the app's callers.
package logger

import android.util.Log

/** Where an instance's log lines go: the tag they carry. */
class SdkDependency(val tag: Any?)

/** Writes the SDK's log lines to logcat; level 1 is an error, 2 a warning, 3 info, 4 and 5 debug. */
class Logger(private val tag: String, private val instanceId: String) {

    fun log(level: Int = 5, throwable: Throwable? = null, message: () -> String) =
        print(tag, level, throwable, "[$instanceId] " + message())

    companion object {
        fun print(level: Int = 5, throwable: Throwable? = null, message: () -> String) =
            print("MoEngage", level, throwable, message())

        /** The logger's short entry point: the same as [print]. */
        fun a(level: Int, throwable: Throwable?, message: () -> String) = print(level, throwable, message)

        /** The logger for one SDK instance. */
        fun d(tag: String, instanceId: String, dependencies: Set<SdkDependency>): Logger = Logger(tag, instanceId)

        private fun print(tag: String, level: Int, throwable: Throwable?, message: String) {
            when (level) {
                1 -> Log.e(tag, message, throwable)
                2 -> Log.w(tag, message, throwable)
                3 -> Log.i(tag, message, throwable)
                else -> Log.d(tag, message, throwable)
            }
        }
    }
}
