package app.alerts

/** The part of the app a reported failure comes from; a repeated failure of one scope shows once. */
enum class ErrorScope {
    PROFILE
}
