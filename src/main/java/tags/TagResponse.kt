package tags

/**
 * The server's answer to a fire tag: success or its error object.
 */
typealias TagResponse = app.account.StatusResponse
