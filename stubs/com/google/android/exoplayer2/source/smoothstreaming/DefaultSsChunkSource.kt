// Stands in for ExoPlayer's DefaultSsChunkSource: the SmoothStreaming module is not in the build.
package com.google.android.exoplayer2.source.smoothstreaming

import com.google.android.exoplayer2.upstream.DataSource

class DefaultSsChunkSource private constructor() {

    /** Keeps the data source factory the SmoothStreaming chunks would be loaded with. */
    class Factory(val dataSourceFactory: DataSource.Factory)
}
