/*
 * Supplies a kotlin Random backed by java.util.Random. Here impl returns a thread-local instance
 * created on each thread's first use, so no two threads share one generator.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package util.random

import java.util.Random

import kotlin.random.AbstractPlatformRandom

internal class PlatformRandom : AbstractPlatformRandom() {
    private val implStorage = RandomStorage()
    override val impl: Random get() = implStorage.get()

    // Holds one Random instance per thread
    private class RandomStorage : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }

}
