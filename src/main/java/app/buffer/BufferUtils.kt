/*
 * Extension that disposes a Buffer only if it implements DisposableBuffer.
 */
package app.buffer

import java.nio.Buffer

fun Buffer.disposeBuffer() {
    if (this is DisposableBuffer) {
        this.dispose()
    }
}
