package utils

private val youtubeIdPattern =
    Regex("""(?:youtu\.be/|youtube(?:-nocookie)?\.com/(?:watch\?(?:.*&)?v=|embed/|v/|shorts/|live/))([A-Za-z0-9_-]{11})""")

/**
 * The 11-character video id of a YouTube link (watch, embed, shorts, live or youtu.be form);
 * null when the link is not a YouTube video link.
 */
fun getYoutubeVideoId(url: String): String? = youtubeIdPattern.find(url)?.groupValues?.get(1)
