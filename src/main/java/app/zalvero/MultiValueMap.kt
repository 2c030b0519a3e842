package app.zalvero

/** A map from each key to the values added under it, in the order they were added. */
class MultiValueMap<K, V> : LinkedHashMap<K, MutableList<V>>() {

    fun add(key: K, value: V) {
        getOrPut(key) { ArrayList() }.add(value)
    }
}
