/*
 * Media backed by a list of video samples; the private constructor means instances come only from
 * the companion's create.
 */
package media

import app.player.VideoSample

class VideoSourceMedia private constructor(val videoSource: List<VideoSample>, extension: String) : Media(extension) {
    companion object {
        fun create(videoSource: List<VideoSample>, extension: String): VideoSourceMedia {
            return VideoSourceMedia(videoSource, extension)
        }
    }
}
