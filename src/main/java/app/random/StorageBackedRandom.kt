/*
 * Gives BaseRandom a java.util.Random per thread, created on that thread's first call to
 * getRandom.
 */
package app.random

import java.util.Random

class StorageBackedRandom : BaseRandom() {
    // One Random instance per thread
    private val implStorage = object : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }

    override fun getRandom(): Random = implStorage.get()
}
