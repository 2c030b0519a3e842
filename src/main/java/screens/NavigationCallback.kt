package screens

/** Told about a navigation before it starts. */
interface NavigationCallback {
    fun onBeforeNavigate()
}
