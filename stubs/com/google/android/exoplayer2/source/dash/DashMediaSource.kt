// Stands in for ExoPlayer's DashMediaSource: the DASH module is not in the build, so playing it reports a source error.
package com.google.android.exoplayer2.source.dash

import android.net.Uri
import android.os.Handler
import com.google.android.exoplayer2.source.UnavailableMediaSource
import com.google.android.exoplayer2.upstream.DataSource

class DashMediaSource(
    manifestUri: Uri,
    @Suppress("UNUSED_PARAMETER") manifestDataSourceFactory: DataSource.Factory,
    @Suppress("UNUSED_PARAMETER") chunkSourceFactory: DefaultDashChunkSource.Factory,
    @Suppress("UNUSED_PARAMETER") eventHandler: Handler?,
    @Suppress("UNUSED_PARAMETER") eventListener: Any?
) : UnavailableMediaSource(manifestUri, "DASH")
