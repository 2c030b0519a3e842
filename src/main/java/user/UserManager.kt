package user

/** Whether someone is signed in, for screens that gate actions on it. */
interface UserManager {
    val isUserLoggedIn: Boolean
}
