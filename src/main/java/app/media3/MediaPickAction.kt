/*
 * Action names used as dialog item tags. fromMachineName maps a tag back and falls back to GALLERY
 * for null or unknown input; for example, "video" gives GALLERY.
 */
package app.media3

enum class MediaPickAction(val machineName: String) {
    CAMERA("camera"),
    GALLERY("gallery"),
    FILE("file"),
    DELETE("delete");

    companion object {
        fun fromMachineName(s: String?): MediaPickAction {
            return values().firstOrNull { it.machineName == s } ?: GALLERY
        }
    }
}
