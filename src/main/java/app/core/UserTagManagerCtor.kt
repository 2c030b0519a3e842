/*
 * Constructor function passed to TwoArgSingletonHolder that builds a UserTagManager from a user id
 * and an AppInstance.
 */
package app.core

import app.AppInstance

internal object UserTagManagerCtor : Function2<Int, AppInstance, UserTagManager> {
    override fun invoke(p1: Int, p2: AppInstance): UserTagManager {
        return UserTagManager(p1, p2)
    }

}
