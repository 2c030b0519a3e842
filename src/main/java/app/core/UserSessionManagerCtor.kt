/*
 * Constructor function handed to the SingletonHolder to build a UserSessionManager from an
 * AppInstance.
 */
package app.core

import app.AppInstance

internal object UserSessionManagerCtor : Function1<AppInstance, UserSessionManager> {
    override fun invoke(p1: AppInstance): UserSessionManager {
        return UserSessionManager(p1);
    }

}
