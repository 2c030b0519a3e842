/*
 * Mutable access settings, with the dialog timeout defaulting to 10 seconds.
 */
package app.access

data class AccessSettings(
        var dialogTimeoutSeconds: Int = 10,
        var item: AccessItem? = null,
        var comment: String? = null,
) {
    val itemRef: AccessItem?
        get() = item
}
