/*
 * Builds random strings by filling a reused fixed-length buffer with symbols drawn uniformly at
 * random; defaults are 16 characters of A-Z, a-z and 0-9 from SecureRandom.
 */
package app.zalvero

import java.security.SecureRandom
import java.util.Locale
import java.util.Random

/**
 * Generates random strings of the given length from the given symbols.
 */
class RandomStringGenerator
constructor(length: Int = 16, private val random: Random = SecureRandom(), symbols: String = defaultSymbols) {

    private val symbols: CharArray

    private val buffer: CharArray

    // Length below 1 or fewer than 2 symbols throws IllegalArgumentException.
    init {
        if (length < 1) {
            throw IllegalArgumentException()
        }
        if (symbols.length < 2) {
            throw IllegalArgumentException()
        }
        this.symbols = symbols.toCharArray()
        this.buffer = CharArray(length)
    }

    fun generate(): String {
        for (idx in buffer.indices)
            // nextInt(size) yields an index from 0 to size-1, e.g. 0..61 for the 62 default
            // symbols.
            buffer[idx] = symbols[random.nextInt(symbols.size)]
        return String(buffer)
    }

    companion object GeneratorDefaults {

        private val lowerAlphabet = ('A'..'Z').joinToString("").lowercase(Locale.ROOT)

        private val numbers = ('0'..'9').joinToString("")

        private val defaultSymbols = ('A'..'Z').joinToString("") + lowerAlphabet + numbers
    }

}
