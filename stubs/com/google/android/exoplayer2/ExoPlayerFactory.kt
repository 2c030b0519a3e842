// Stands in for ExoPlayer's ExoPlayerFactory, which the served ExoPlayer 2.14.2 no longer has; builds the player with SimpleExoPlayer.Builder.
package com.google.android.exoplayer2

import android.content.Context
import com.google.android.exoplayer2.trackselection.TrackSelector

object ExoPlayerFactory {

    @JvmStatic
    fun newSimpleInstance(
        context: Context,
        renderersFactory: RenderersFactory,
        trackSelector: TrackSelector?
    ): SimpleExoPlayer {
        val builder = SimpleExoPlayer.Builder(context, renderersFactory)
        if (trackSelector != null) builder.setTrackSelector(trackSelector)
        return builder.build()
    }
}
