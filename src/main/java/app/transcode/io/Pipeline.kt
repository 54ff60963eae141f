/*
 * A stage pipeline: each Step receives its downstream channel in initialize and then turns Ok
 * states into new states; Eos is an Ok that marks the last value.
 */
package app.transcode.io

/** App-side pipeline types for these stages (the Transcoder library keeps its own Channel/Step/DataStep/State internal). */
interface Channel

sealed class State<out T> {
    open class Ok<T>(val value: T) : State<T>()
    class Eos<T>(value: T) : Ok<T>(value)
}

interface Step<Input : Any, InputChannel : Channel, Output : Any, OutputChannel : Channel> {
    val channel: InputChannel
    fun initialize(next: OutputChannel) = Unit
    fun step(state: State.Ok<Input>, fresh: Boolean): State<Output>
    fun release() = Unit
}

abstract class DataStep<D : Any, C : Channel> : Step<D, C, D, C> {
    override lateinit var channel: C
    /**
     * A DataStep keeps both data and channel types unchanged; reading channel before initialize
     * throws UninitializedPropertyAccessException.
     */
    override fun initialize(next: C) {
        channel = next
    }
}
