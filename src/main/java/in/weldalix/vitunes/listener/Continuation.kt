/*
 * Turns Kotlin's Result-based continuation callback into two abstract callbacks, so implementers
 * handle a value or a Throwable instead of unpacking Result.
 */
package `in`.weldalix.vitunes.listener

import kotlin.coroutines.CoroutineContext

abstract class Continuation<in T> : kotlin.coroutines.Continuation<T> {
    override fun resumeWith(result: Result<T>) {
        val exception = result.exceptionOrNull()
        if (exception == null) {
            resume(result.getOrNull())
        } else {
            resumeWithException(exception)
        }
    }

    abstract override val context: CoroutineContext

    abstract fun resume(value: T?)

    abstract fun resumeWithException(exception: Throwable)
}
