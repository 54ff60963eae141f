/*
 * Looks up the Android CloseGuard class by reflection once, in create(), then lets callers open a
 * guard for a named closer and later ask that guard to warn if it is still open. Failures are
 * swallowed rather than thrown: open yields null and warnIfOpen yields false. Callers must keep
 * the object returned by open and pass it back to warnIfOpen.
 */
package app.obrenix

import java.lang.reflect.Method

/**
 * Wrapper for doing reflection on [dalvik.system.CloseGuard].
 */
class CloseGuardReflector(
    private val getMethod: Method?,
    private val openMethod: Method?,
    private val warnIfOpenMethod: Method?
) {

    fun open(closer: String): Any? {
        var instance: Any? = null
        if (getMethod != null) {
            try {
                instance = getMethod.invoke(null)
                // If invoking open throws, the fetched instance is discarded, so callers never
                // receive a guard that was not opened.
                openMethod!!.invoke(instance, closer)
            } catch (e: Exception) {
                instance = null
            }

        }

        return instance
    }

    fun warnIfOpen(closeGuardInstance: Any?): Boolean {
        var reported = false
        if (closeGuardInstance != null) {
            try {
                warnIfOpenMethod!!.invoke(closeGuardInstance)
                // True only when the warn call returned without throwing; a null instance skips
                // the call entirely.
                reported = true
            } catch (ignored: Exception) {
            }

        }
        return reported
    }

    companion object {

        fun create(): CloseGuardReflector {

            var getMethod: Method? = null
            var openMethod: Method? = null
            var warnIfOpenMethod: Method? = null

            try {
                val closeGuardClass = Class.forName("dalvik.system.CloseGuard")

                getMethod = closeGuardClass.getMethod("get")
                openMethod = closeGuardClass.getMethod("open", String::class.java)
                warnIfOpenMethod = closeGuardClass.getMethod("warnIfOpen")
            } catch (ignored: Exception) {
                getMethod = null
                openMethod = null
            }

            return CloseGuardReflector(getMethod, openMethod, warnIfOpenMethod)
        }
    }
}
