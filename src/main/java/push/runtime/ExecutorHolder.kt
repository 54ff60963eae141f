/*
 * Process-wide threading helpers: a lazily created cached thread pool for background work and a
 * Handler bound to the main looper.
 */
package push.runtime

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ExecutorHolder {

    val executor: ExecutorService by lazy {
        Executors.newCachedThreadPool()
    }

    val mainHandler: Handler = Handler(Looper.getMainLooper())
}
