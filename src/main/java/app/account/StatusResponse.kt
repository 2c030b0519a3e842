package app.account

import base.AuthResponse

/**
 * The answer of calls that only report success; the HTTP status carries the result.
 */
class StatusResponse : AuthResponse()
