package app.auth

/** The sign-in request under the name the authorization code uses. */
typealias AuthorizeAction = AuthRequest
