// Stand-in for Realm, written from its callers in this app: an in-memory store that runs on the JVM.
package io.realm

import java.util.Date

/**
 * A query over the stored objects of one class. Conditions are joined by AND. A field name may
 * be a dotted path through links and lists ("regions.viewComponents.type"); a condition holds if
 * any value reached by the path satisfies it. Field values are read from the objects' properties
 * when the query runs.
 */
class RealmQuery<E> internal constructor(private val realm: Realm, private val clazz: Class<E>) {

    private val conditions = mutableListOf<(Any) -> Boolean>()
    private val sortKeys = mutableListOf<Pair<String, Sort>>()

    fun equalTo(fieldName: String, value: Any?): RealmQuery<E> =
        where(fieldName) { RealmStore.same(it, value) }

    fun `in`(fieldName: String, values: Array<out Any?>): RealmQuery<E> =
        where(fieldName) { value -> values.any { RealmStore.same(value, it) } }

    fun greaterThanOrEqualTo(fieldName: String, value: Date): RealmQuery<E> =
        where(fieldName) { it != null && RealmStore.compare(it, value) >= 0 }

    fun lessThanOrEqualTo(fieldName: String, value: Date): RealmQuery<E> =
        where(fieldName) { it != null && RealmStore.compare(it, value) <= 0 }

    /**
     * Orders the results by [fieldName] (its first value for a path through a list), nulls
     * first. A later call orders among objects the earlier ones leave equal.
     */
    @JvmOverloads
    fun sort(fieldName: String, sortOrder: Sort = Sort.ASCENDING): RealmQuery<E> {
        sortKeys.add(fieldName to sortOrder)
        return this
    }

    fun count(): Long = matches().size.toLong()

    /** The objects matching now; the results do not follow later writes. */
    fun findAll(): RealmResults<E> = RealmResults(realm, matches())

    fun findFirst(): E? = matches().firstOrNull()

    private fun where(fieldName: String, test: (Any?) -> Boolean): RealmQuery<E> {
        conditions.add { obj -> RealmStore.values(obj, fieldName).any(test) }
        return this
    }

    private fun matches(): List<E> {
        val found = realm.rows(clazz).filter { obj -> conditions.all { it(obj) } }
        val sorted = if (sortKeys.isEmpty()) found else found.sortedWith(comparator())
        return sorted.map { clazz.cast(it) }
    }

    private fun comparator(): Comparator<Any> = Comparator { a, b ->
        for ((fieldName, order) in sortKeys) {
            val x = RealmStore.values(a, fieldName).firstOrNull()
            val y = RealmStore.values(b, fieldName).firstOrNull()
            val result = when {
                x == null && y == null -> 0
                x == null -> -1
                y == null -> 1
                else -> RealmStore.compare(x, y)
            }
            if (result != 0) return@Comparator if (order == Sort.ASCENDING) result else -result
        }
        0
    }
}
