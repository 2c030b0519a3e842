// Part of the stand-ins for ExoPlayer's DASH, SmoothStreaming and HLS sources, whose modules are not in the build.
package com.google.android.exoplayer2.source

import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.upstream.Allocator
import com.google.android.exoplayer2.upstream.TransferListener
import java.io.IOException

/**
 * A source of a streaming format this build cannot play: preparing it fails with an IOException,
 * which the player reports to its listeners as a source error.
 */
open class UnavailableMediaSource(private val uri: Uri, private val format: String) : BaseMediaSource() {

    override fun getMediaItem(): MediaItem = MediaItem.fromUri(uri)

    override fun prepareSourceInternal(mediaTransferListener: TransferListener?) {}

    override fun maybeThrowSourceInfoRefreshError() {
        throw IOException("$format playback is not available in this build: $uri")
    }

    override fun createPeriod(id: MediaSource.MediaPeriodId, allocator: Allocator, startPositionUs: Long): MediaPeriod =
        throw IllegalStateException("$format playback is not available in this build")

    override fun releasePeriod(mediaPeriod: MediaPeriod) {}

    override fun releaseSourceInternal() {}
}
