package alneno

import model.VideoInfo

/** One rendition of a video: where it plays from and its quality. */
class VideoSource(val url: String, val quality: Quality) {
    /** A quality by its [label], e.g. "720p". */
    class Quality(val label: String)
}

/** The video's renditions, one per loaded sample (a Vimeo video's); empty for other videos. */
val VideoInfo.sources: List<VideoSource>
    get() = videoSamples.map { VideoSource(it.imageUrl, VideoSource.Quality(it.name)) }
