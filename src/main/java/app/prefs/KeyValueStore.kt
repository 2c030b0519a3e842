package app.prefs

/**
 * Values kept by key. [getIds] reads a list of ids and [getTypes] gives every key that holds a
 * value; [put] stores a value, and null removes the key.
 */
interface KeyValueStore {
    fun getBoolean(key: String, default: Boolean): Boolean
    fun getIds(key: String): List<Int>
    fun getInt(key: String, default: Int): Int
    fun getLong(key: String, default: Long): Long
    fun getTypes(): Set<String>
    fun put(key: String, values: Any?)
}
