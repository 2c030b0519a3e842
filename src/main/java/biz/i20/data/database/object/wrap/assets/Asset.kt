package biz.i20.data.database.`object`.wrap.assets

import app.media2.MediaItem

/** A media asset (image, video, audio, document or gallery) of an entity. */
typealias Asset<W> = MediaItem<W>
