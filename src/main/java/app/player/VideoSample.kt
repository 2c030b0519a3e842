/*
 * Pairs a quality label with the URL of that stream.
 */
package app.player

data class VideoSample(
    val videoQuality: VideoQuality,
    val url: String
)
