package app.media

/** The subtitle tracks of one media item, passed along when a media URI is prepared. */
class Subtitles
