package app.response

import base.AuthResponse

/** The base of the server's JSON answers: the error object and the token fields. */
typealias BaseResponse = AuthResponse
