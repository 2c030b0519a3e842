package singleton

import app.AppInstance

/**
 * Companion base for per-user stores: builds the owner's instance from a user id and an app
 * instance with the creator. One instance is kept per (user id, app instance) pair; the one asked
 * for last by [of] or [getBy] is the current one, which the argument-less accessors return.
 */
open class TwoArgSingletonHolder<T>(creator: (Int, AppInstance) -> T) :
    SingletonHolder<T, Pair<Int, AppInstance>>({ (userId, appInstance) -> creator(userId, appInstance) }) {

    fun of(userId: Int, appInstance: AppInstance): T = of(userId to appInstance)

    fun getBy(userId: Int, appInstance: AppInstance): T = of(userId, appInstance)

    val factory: TwoArgSingletonHolder<T>
        get() = this
}
