package app.core

import app.auth.AuthorizeAction
import io.reactivex.Completable

/**
 * One sign-in with the current app instance: [auth] sends the request and, on success, saves the
 * session and the user as [UserAuthorizationService.authorize] does.
 */
class AuthFlow(private val service: UserAuthorizationService = UserAuthorizationService()) {

    fun auth(action: AuthorizeAction): Completable = service.authorize(action)
}
