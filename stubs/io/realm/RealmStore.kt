// Stand-in for Realm, written from its callers in this app: an in-memory store that runs on the JVM.
package io.realm

import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock

/**
 * The objects of one configuration, kept per class in insertion order. Objects are held
 * themselves, not copies. One write transaction runs at a time; until it commits, its changes
 * to the store (not to the objects' fields) can be rolled back.
 */
internal class RealmStore {
    private val tables = HashMap<Class<*>, MutableList<Any>>()
    private val writeLock = ReentrantLock()
    private var rollback: Map<Class<*>, List<Any>>? = null

    init {
        synchronized(stores) { stores.add(WeakReference(this)) }
    }

    fun beginWrite() {
        writeLock.lock()
        synchronized(tables) { rollback = tables.mapValues { it.value.toList() } }
    }

    fun commitWrite() {
        rollback = null
        writeLock.unlock()
    }

    fun cancelWrite() {
        synchronized(tables) {
            tables.clear()
            rollback?.forEach { (type, rows) -> tables[type] = rows.toMutableList() }
        }
        rollback = null
        writeLock.unlock()
    }

    /** Adds [obj] unless this store already holds that very object. */
    fun add(obj: Any) = synchronized(tables) {
        val rows = tables.getOrPut(obj.javaClass) { mutableListOf() }
        if (rows.none { it === obj }) rows.add(obj)
    }

    fun rows(type: Class<*>): List<Any> = synchronized(tables) { tables[type]?.toList() ?: emptyList() }

    fun clear(type: Class<*>) = synchronized(tables) { tables.remove(type) }

    /** Removes each of [objects] (by identity); true if any was held. */
    fun removeAll(objects: Collection<Any>): Boolean = synchronized(tables) {
        var removed = false
        for (obj in objects) {
            removed = tables[obj.javaClass]?.removeIf { it === obj } == true || removed
        }
        removed
    }

    fun holds(obj: Any): Boolean = synchronized(tables) { tables[obj.javaClass]?.any { it === obj } == true }

    companion object {
        private val stores = mutableListOf<WeakReference<RealmStore>>()
        private val readers = ConcurrentHashMap<Pair<Class<*>, String>, (Any) -> Any?>()

        fun holdsAnywhere(obj: Any): Boolean = synchronized(stores) {
            stores.removeAll { it.get() == null }
            stores.any { it.get()?.holds(obj) == true }
        }

        /**
         * The values at a dotted field path such as "regions.viewComponents.type". Each step
         * reads the named property of every object reached so far; a list (or array) value
         * stands for all its elements and a null link ends that branch. A plain field gives one
         * value, which may be null.
         */
        fun values(root: Any, path: String): List<Any?> {
            var reached: List<Any?> = listOf(root)
            for (name in path.split('.')) {
                reached = reached.filterNotNull().flatMap { owner ->
                    when (val value = read(owner, name)) {
                        is Iterable<*> -> value.toList()
                        is Array<*> -> value.toList()
                        else -> listOf(value)
                    }
                }
            }
            return reached
        }

        private fun read(owner: Any, name: String): Any? =
            readers.getOrPut(owner.javaClass to name) { reader(owner.javaClass, name) }(owner)

        /**
         * Reads a property through its getter (getName, isName, or a Kotlin "isName" property's
         * own getter), else through the field of that name, in the class or a superclass.
         */
        private fun reader(type: Class<*>, name: String): (Any) -> Any? {
            val capitalized = name.replaceFirstChar { it.uppercaseChar() }
            val getterNames = listOf("get$capitalized", "is$capitalized", name).distinct()
            for (getterName in getterNames) {
                val getter = findInHierarchy(type) { cls ->
                    cls.declaredMethods.firstOrNull { it.name == getterName && it.parameterCount == 0 && it.returnType != Void.TYPE }
                }
                if (getter != null) {
                    getter.isAccessible = true
                    return { getter.invoke(it) }
                }
            }
            val field: Field? = findInHierarchy(type) { cls -> cls.declaredFields.firstOrNull { it.name == name } }
            if (field != null) {
                field.isAccessible = true
                return { field.get(it) }
            }
            throw IllegalArgumentException("Invalid field name '$name' for ${type.name}")
        }

        private fun <M> findInHierarchy(type: Class<*>, find: (Class<*>) -> M?): M? {
            var cls: Class<*>? = type
            while (cls != null && cls != Any::class.java) {
                find(cls)?.let { return it }
                cls = cls.superclass
            }
            return null
        }

        /** Equality that treats numbers of different types alike (an Int 5 equals a Long 5). */
        fun same(a: Any?, b: Any?): Boolean = when {
            a is Number && b is Number -> compareNumbers(a, b) == 0
            else -> a == b
        }

        /** Orders two non-null values of one kind; numbers of different types compare by value. */
        @Suppress("UNCHECKED_CAST")
        fun compare(a: Any, b: Any): Int = when {
            a is Number && b is Number -> compareNumbers(a, b)
            a is Comparable<*> && a.javaClass.isInstance(b) -> (a as Comparable<Any>).compareTo(b)
            else -> throw IllegalArgumentException("Cannot compare ${a.javaClass.name} with ${b.javaClass.name}")
        }

        private fun compareNumbers(a: Number, b: Number): Int =
            if (a.isWhole() && b.isWhole()) a.toLong().compareTo(b.toLong()) else a.toDouble().compareTo(b.toDouble())

        private fun Number.isWhole() = this is Int || this is Long || this is Short || this is Byte
    }
}
