// Stands in for ExoPlayer's HlsMediaSource: the HLS module is not in the build, so playing it reports a source error.
package com.google.android.exoplayer2.source.hls

import android.net.Uri
import android.os.Handler
import com.google.android.exoplayer2.source.UnavailableMediaSource
import com.google.android.exoplayer2.upstream.DataSource

class HlsMediaSource(
    manifestUri: Uri,
    @Suppress("UNUSED_PARAMETER") dataSourceFactory: DataSource.Factory,
    @Suppress("UNUSED_PARAMETER") eventHandler: Handler?,
    @Suppress("UNUSED_PARAMETER") eventListener: Any?
) : UnavailableMediaSource(manifestUri, "HLS")
