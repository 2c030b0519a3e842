package singleton

import app.AppInstance
import app.core.UserSessionManager
import biz.i20.campuzcore.saas.ZalveroServerInfoStorage

/**
 * Companion base for per-user stores: builds the owner's instance from a user id and an app
 * instance with the creator. One instance is kept per (user id, app instance) pair; the one asked
 * for last by [of] or [getBy] is the current one, which the argument-less accessors return; before
 * any, they build it for the signed-in user on the server the app is connected to.
 */
open class TwoArgSingletonHolder<T>(creator: (Int, AppInstance) -> T) :
    SingletonHolder<T, Pair<Int, AppInstance>>(
        { (userId, appInstance) -> creator(userId, appInstance) },
        { UserSessionManager.getInstance().getUserId() to ZalveroServerInfoStorage.getServerInfoDtoOrDefault() }
    ) {

    fun of(userId: Int, appInstance: AppInstance): T = of(userId to appInstance)

    fun getBy(userId: Int, appInstance: AppInstance): T = of(userId, appInstance)

    val factory: TwoArgSingletonHolder<T>
        get() = this
}
