/*
 * Defines an abstract source of random ints, where nextIntB returns a value below the given bound.
 * The companion also acts as a default instance.
 */
package app.random

import app.platform.RandomProvider
import java.io.Serializable

abstract class RandomSource {
    abstract fun nextInt(): Int

    abstract fun nextIntB(bound: Int): Int

    // Serializable default source that delegates to the platform's random source
    companion object SerializableRandom : RandomSource(), Serializable {
        /**
         * Created once, when the companion is initialized, and shared by all its calls.
         */
        private val instance: RandomSource = RandomProvider.implementation.defaultRandom()

        override fun nextInt(): Int = instance.nextInt()

        override fun nextIntB(bound: Int): Int = instance.nextIntB(bound)
    }
}
