/*
 * Collects throwables passed to handleThrowable once enable() has been called, and remembers each
 * reporter in a weak set so isReported can answer later. When Facebook auto-logging of app events
 * is on, the throwable is also analyzed and saved as CrashShield instrument data. Rethrowing on
 * the main thread is gated by isRethrowEnabled, which returns false, so no rethrow is posted.
 */
package fensatix

import android.os.Handler
import android.os.Looper

import androidx.annotation.VisibleForTesting

import com.facebook.FacebookSdk
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData

import java.util.Collections
import java.util.WeakHashMap

import kotlin.jvm.JvmStatic

/*
   Records throwables handed in while enabled and remembers the objects that reported them.
*/
internal object FensaTix {
    /**
     * Backed by a WeakHashMap, so an entry disappears once its reporter is garbage collected.
     */
    private val reportedObjects = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())
    private var enabled = false


    @JvmStatic
    fun enable() {
        enabled = true
    }

    @JvmStatic
    fun handleThrowable(t: Throwable?, reported: Any) {
        if (!enabled) {
            return
        }
        reportedObjects.add(reported)

        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            ExceptionAnalyzer.execute(t)
            InstrumentData.Builder.build(t, InstrumentData.Type.CrashShield).save()
        }

        rethrowOnMainThread(t)
    }

    @JvmStatic
    @VisibleForTesting
    fun isRethrowEnabled(): Boolean {
        return false
    }

    @JvmStatic
    fun isReported(o: Any): Boolean {
        return reportedObjects.contains(o)
    }

    @JvmStatic
    @VisibleForTesting
    fun rethrowOnMainThread(t: Throwable?) {
        if (isRethrowEnabled()) {
            Handler(Looper.getMainLooper())
                .post(
                    object : Runnable {
                        override fun run() {
                            throw RuntimeException(t)
                        }
                    })
        }
    }
}
