package singleton

import app.AppInstance

/**
 * Companion base for per-user stores: builds the owner's instance from a user id and an app
 * instance with [creator]. One instance is kept per (user id, app instance) pair; the one asked for
 * last by [of] or [getBy] is the current one, which the argument-less accessors return.
 */
open class TwoArgSingletonHolder<T>(private val creator: (Int, AppInstance) -> T) {

    private val instances = HashMap<Pair<Int, AppInstance>, T>()

    @Volatile
    private var current: T? = null

    fun of(userId: Int, appInstance: AppInstance): T = synchronized(instances) {
        instances.getOrPut(userId to appInstance) { creator(userId, appInstance) }.also { current = it }
    }

    fun getBy(userId: Int, appInstance: AppInstance): T = of(userId, appInstance)

    /**
     * Throws until [of] or [getBy] has built an instance.
     */
    fun getInstance(): T =
        current ?: throw IllegalStateException("No instance yet: call of(userId, appInstance) first")

    fun current(): T = getInstance()

    fun get(): T = getInstance()

    fun instance(): T = getInstance()

    val instance: T
        @JvmName("instanceValue")
        get() = getInstance()

    val factory: TwoArgSingletonHolder<T>
        get() = this
}
