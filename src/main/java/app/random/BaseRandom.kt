/*
 * Implements RandomSource by forwarding both methods to the java.util.Random that a subclass
 * supplies from getRandom.
 */
package app.random

import java.util.Random

abstract class BaseRandom : RandomSource() {
    override fun nextInt(): Int = getRandom().nextInt()

    /**
     * Random.nextInt(bound) returns a value in 0 until bound and throws for a bound of zero or
     * less.
     */
    override fun nextIntB(bound: Int): Int = getRandom().nextInt(bound)

    abstract fun getRandom(): Random
}
