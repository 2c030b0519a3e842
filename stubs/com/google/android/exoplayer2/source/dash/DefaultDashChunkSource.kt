// Stands in for ExoPlayer's DefaultDashChunkSource: the DASH module is not in the build.
package com.google.android.exoplayer2.source.dash

import com.google.android.exoplayer2.upstream.DataSource

class DefaultDashChunkSource private constructor() {

    /** Keeps the data source factory the DASH chunks would be loaded with. */
    class Factory(val dataSourceFactory: DataSource.Factory)
}
