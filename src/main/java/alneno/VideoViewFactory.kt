/*
 * Builds the player for a video based on its source type. YouTube sources get a WebView-backed
 * YoutubePlayer, and every other type gets an ExoPlayer PlayerView. Optional start and end times
 * are passed through unchanged.
 */
package alneno

import android.content.Context
import android.webkit.WebView
import app.model.TimeRange
import app.model.Video
import app.model.Video.Type as SourceType
import com.google.android.exoplayer2.ui.PlayerView
import player.BaseVideoPlayer
import player.ExoVideoPlayer
import player.YoutubePlayer

object VideoViewFactory {

    fun createView(ctx: Context, video: Video, startTime: Long?, endTime: Long?): BaseVideoPlayer =
            when (video.type) {
                // Both YouTube types share the WebView player.
                SourceType.VIDEO_YOUTUBE,
                SourceType.STREAM_YOUTUBE -> {
                    val view = WebView(ctx)
                    YoutubePlayer(view, video.url, startTime, endTime)
                }
                else                      -> {
                    val view = PlayerView(ctx)
                    // The built-in playback controls are hidden.
                    view.useController = false
                    ExoVideoPlayer.factory.create(view, video, startTime, endTime)
                }
            }


    /**
     * A null range passes null for both bounds.
     */
    fun createViewForRange(ctx: Context, video: Video, range: TimeRange?): BaseVideoPlayer =
            createView(ctx, video, range?.start, range?.end)

}
