package singleton

import biz.i20.campuzcore.saas.ZalveroServerInfoStorage

/**
 * Companion base that builds an owner's single instance from an argument (an app instance) with
 * [creator]. One instance is kept per argument; the one asked for last by [of] or [getBy] is the
 * current one, which the argument-less accessors return. Before any, they build it for
 * [defaultArg]: the server the app is connected to ([ZalveroServerInfoStorage]) unless the owner
 * names another.
 */
open class SingletonHolder<T, A>(
    private val creator: (A) -> T,
    @Suppress("UNCHECKED_CAST")
    private val defaultArg: () -> A = { ZalveroServerInfoStorage.getServerInfoDtoOrDefault() as A }
) {

    private val instances = HashMap<A, T>()

    @Volatile
    private var current: T? = null

    fun of(arg: A): T = instanceFor(arg).also { current = it }

    fun getBy(arg: A): T = of(arg)

    /** The instance for [arg], built if needed, without making it the current one. */
    fun instanceFor(arg: A): T = synchronized(instances) { instances.getOrPut(arg) { creator(arg) } }

    fun getInstance(arg: A): T = of(arg)

    /** The instance asked for last by [of] or [getBy]; before any, the one for [defaultArg]. */
    fun getInstance(): T = current ?: of(defaultArg())

    fun current(): T = getInstance()

    fun get(): T = getInstance()

    fun instance(): T = getInstance()

    val instance: T
        @JvmName("instanceValue")
        get() = getInstance()
}
