package app.media

/** The alternative sources of one media item, passed along when a media URI is prepared. */
class MediaSources
