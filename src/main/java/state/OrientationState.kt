package state

/**
 * Whether the screen is in landscape; the owner sets it when the configuration changes.
 */
class OrientationState(landscape: Boolean = false) {

    var isLandscape: Boolean = landscape
        private set

    fun setLandscape(landscape: Boolean) {
        isLandscape = landscape
    }
}
