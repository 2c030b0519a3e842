package app.playlist

/** One page of a playlist's items. */
class PlaylistItems
