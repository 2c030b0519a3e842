package navigation

/**
 * The act and broadcast screens' router: cicerone's commands plus the two screens they open by
 * name, sign-in and sharing.
 */
class Router : ru.terrakok.cicerone.Router() {

    fun toAuth() {
        navigateTo(AUTHORIZATION)
    }

    /** Hands [url] to the share screen, which offers it to other apps. */
    fun openUrl(url: String?) {
        navigateTo(ACT_SHARE, url)
    }

    companion object {
        const val AUTHORIZATION = "AUTHORIZATION"
        const val ACT_SHARE = "ACT_SHARE"
    }
}
