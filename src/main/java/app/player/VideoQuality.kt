/*
 * Fixed quality labels; toString returns the label, and fromQuality maps a label back, giving null
 * for unknown text.
 */
package app.player

enum class VideoQuality (val quality: String) {
    Q_240P("240p"),
    Q_360P("360p"),
    Q_480P("480p"),
    Q_540P("540p"),
    Q_720P("720p"),
    Q_1080P("1080p");

    override fun toString(): String {
        return quality
    }

    companion object {
        fun fromQuality(quality: String): VideoQuality? = values().find { it.quality == quality }
    }

}
