// Stands in for ExoPlayer's ExtractorMediaSource (removed before the served 2.14.2); plays the URI through the served ProgressiveMediaSource.
package com.google.android.exoplayer2.source

import android.net.Uri
import android.os.Handler
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.upstream.Allocator
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.TransferListener

/** A progressive stream (MP4, WebM, ...) at [uri]; [eventHandler] and [eventListener] are not used. */
class ExtractorMediaSource(
    uri: Uri,
    dataSourceFactory: DataSource.Factory,
    extractorsFactory: ExtractorsFactory,
    @Suppress("UNUSED_PARAMETER") eventHandler: Handler?,
    @Suppress("UNUSED_PARAMETER") eventListener: Any?
) : CompositeMediaSource<Unit>() {

    /**
     * ExoPlayer's own ExtractorMediaSource reported load errors to eventListener on eventHandler;
     * this stub never registers either, so no errors reach the caller.
     */
    private val source: MediaSource = ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
        .createMediaSource(MediaItem.fromUri(uri))

    override fun getMediaItem(): MediaItem = source.mediaItem

    override fun prepareSourceInternal(mediaTransferListener: TransferListener?) {
        super.prepareSourceInternal(mediaTransferListener)
        prepareChildSource(Unit, source)
    }

    override fun onChildSourceInfoRefreshed(id: Unit, mediaSource: MediaSource, timeline: Timeline) {
        refreshSourceInfo(timeline)
    }

    override fun createPeriod(id: MediaSource.MediaPeriodId, allocator: Allocator, startPositionUs: Long): MediaPeriod =
        source.createPeriod(id, allocator, startPositionUs)

    override fun releasePeriod(mediaPeriod: MediaPeriod) {
        source.releasePeriod(mediaPeriod)
    }
}
