package app.response

/** The server's answer to an act alias with a personal hash. */
class ActHash
