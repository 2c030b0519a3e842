package events

/**
 * Changes of the signed-in user, published through app.core.UserEventDispatcher.
 */
enum class UserEvents {
    LOGGED_OUT;

    companion object {
        fun loggedOut(): UserEvents = LOGGED_OUT
    }
}
