/*
 * Builds a VideoView with a media controller anchored to it and loads the entity's video when one
 * is set. It keeps the view so that hiding the slide pauses playback, and destroying the view
 * stops playback and drops the reference.
 */
package app.photo.slider

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController
import android.widget.VideoView
import app.slider.PagerComponent
import model.ComponentModel
import slide.BaseSlide

/** A slide that plays its entity's "videoUrl"; playback pauses when the slide is hidden. */
class VideoSlide(obj: ComponentModel<*, *>, parent: PagerComponent) : BaseSlide(obj, parent) {

    private var videoView: VideoView? = null

    override fun onCreateView(ctx: Context, group: ViewGroup?): View {
        val view = VideoView(ctx)
        view.setMediaController(MediaController(ctx).also { it.setAnchorView(view) })
        // A blank or empty "videoUrl" leaves the view without a source.
        model.getString("videoUrl").takeIf { it.isNotBlank() }?.let { view.setVideoURI(Uri.parse(it)) }
        videoView = view
        return view
    }

    fun pause() {
        videoView?.takeIf { it.isPlaying }?.pause()
    }

    override fun onHidden() {
        super.onHidden()
        pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        videoView?.stopPlayback()
        videoView = null
    }
}
