package app.component2

/** Texts of sign-in errors that need more than the error code. */
object AuthErrors {

    /**
     * The text for a sign-in refused because only existing users may sign in (code 40020): the
     * project's contact-admin text, else the default one.
     */
    fun handleExistingUsersErrorDisplay(): String = AuthErrorMessages.getContactAdminMessage()
}
