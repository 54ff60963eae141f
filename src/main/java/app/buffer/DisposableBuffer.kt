/*
 * Single-method contract for releasing a buffer's off-heap memory; implementers do the freeing in
 * dispose.
 */
package app.buffer

/** A buffer that holds memory outside the heap and must be freed explicitly. */
interface DisposableBuffer {
    fun dispose()
}
