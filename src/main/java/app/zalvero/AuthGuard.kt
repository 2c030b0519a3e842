/*
 * Gates actions behind sign-in: a logged-in session or an anonymous-allowed predicate lets them
 * through; otherwise a warning is shown and the sign-in screen opens, and false tells the caller
 * to stop.
 */
package app.zalvero

import android.app.Activity
import app.alerts.AlertBus
import app.component2.Component
import app.core.UserSessionManager
import app.events.showFromActivity
import app.navigation.ActionFactory

/**
 * Checks access for anonymous users and opens sign in when it is denied
 */
object AuthGuard {

    fun requireSignIn(
        availableForAnonymous: () -> Boolean,
        activity: Activity
    ): Boolean {
        // || short-circuits, so availableForAnonymous runs only when no user is logged in.
        val isAvailable = (UserSessionManager.getInstance().isLoggedIn()) || availableForAnonymous()
        if (!isAvailable) {
            activity.getString(R.string.you_must_sign_in)
                .also {
                    AlertBus.showWarningText(it)
                }
            ActionFactory.authAction().showFromActivity(activity)
        }
        return isAvailable
    }

    fun requireSignInFor(
        availableForAnonymous: () -> Boolean = { false },
        c: Component
    ): Boolean {
        return requireSignIn(availableForAnonymous, activity = c.activity)
    }
}
