package model

/**
 * An image entity: [nameRaw] is its "image" field and [type] its "type" field. A static image is
 * shipped with the app or downloaded into the image store at start; anything else (a server asset
 * name or a URL) is downloaded when shown.
 */
open class Image(val entity: EntityObject) {

    enum class Type(val value: String) {
        STATIC("static"),
        DOWNLOAD("download");

        companion object {
            /** A missing or unknown value reads as [DOWNLOAD]. */
            fun of(value: String?): Type = values().firstOrNull { it.value == value } ?: DOWNLOAD
        }
    }

    val id: Int
        get() = entity.id

    val nameRaw: String
        get() = entity.getString("image")

    /**
     * The name without folders and extension, lower-cased, with characters other than letters,
     * digits and '_' made '_': the key in the image store and the drawable resource name.
     * "icons/Menu-Header.png" gives "menu_header".
     */
    val nameParsed: String
        get() = nameRaw.substringAfterLast('/')
            .substringBeforeLast('.')
            .lowercase()
            .replace(Regex("[^a-z0-9_]"), "_")

    val type: Type
        get() = Type.of(entity.getStringOrNull("type"))

    override fun toString(): String = "Image(id=$id, name=$nameRaw, type=$type)"
}
