package app.feed.ui

import app.media2.MediaItem

/** One page of a post's media pager: the image or video [asset] it shows. */
data class PrefsHelper(val asset: MediaItem<*>)
