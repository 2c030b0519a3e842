/*
 * Builds a frame that holds a video view and, for the signed-in user's own synopsis, a delete
 * button. Binding hands the synopsis media to a VideoViewPlayer, which pauses with the component
 * and is released when it is destroyed. The delete button sends the synopsis uuid to the server
 * and reports success through onDeleted on the main thread.
 */
package app.playback

import android.content.Context
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.VideoView
import app.R
import app.component2.BaseComponent
import app.component2.Component
import profile.ProfileStore
import app.synopsis.SynopsisManager
import io.reactivex.android.schedulers.AndroidSchedulers
import model.ListItemModel
import synopsis.Synopsis
import timber.log.Timber

/**
 * Plays the synopsis held by the model's entity; a tap pauses or resumes. A synopsis of the
 * signed-in user also gets a delete button; once the server has deleted it, [onDeleted] gets its
 * uuid.
 */
open class PlaybackFragment(
    model: ListItemModel,
    parent: Component?,
    private val onDeleted: (String) -> Unit,
) : BaseComponent(model, parent) {

    val player = VideoViewPlayer()

    private val synopsis: Synopsis = Synopsis.fromEntity(model.entity)

    override fun createView(ctx: Context, group: ViewGroup?): View {
        val density = ctx.resources.displayMetrics.density
        return FrameLayout(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Keeps at least 200 dp of height (for example 400 px at density 2.0), so the frame
            // has room before the video reports its size.
            minimumHeight = (200 * density).toInt()
            addView(VideoView(ctx).apply { id = R.id.playback_video }, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            ))
            if (isOwnSynopsis()) {
                addView(ImageButton(ctx).apply {
                    setImageResource(android.R.drawable.ic_menu_delete)
                    setBackgroundResource(0)
                    contentDescription = ctx.getString(R.string.synopsis_delete)
                    setOnClickListener { deleteSynopsis() }
                }, FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP or Gravity.END
                ))
            }
        }
    }

    override fun bindView(v: View) {
        super.bindView(v)
        val uri = synopsis.media?.uri
        // Without a media uri, no click listener is set and nothing plays.
        if (uri.isNullOrEmpty()) return
        val videoView = v.findViewById<VideoView>(R.id.playback_video)
        videoView.setOnClickListener { player.toggle() }
        // A synopsis cut from a stream plays only its range of the stream; offsets are seconds.
        val start = synopsis.offsetPosition
        val length = synopsis.offsetLength
        if (start != null && length != null) {
            // Offsets are in seconds and the player works in milliseconds, so start 10 with length
            // 5 plays from 10000 up to 15000 ms.
            player.play(videoView, Uri.parse(uri), start * 1000, (start + length) * 1000)
        } else {
            player.play(videoView, Uri.parse(uri))
        }
    }

    override fun onPause() {
        super.onPause()
        player.pause()
    }

    override fun onDestroyed() {
        super.onDestroyed()
        // Stops playback and removes the ticker, so no progress callbacks run after the component
        // is gone.
        player.release()
    }

    /**
     * A profile id of 0 or an empty uuid never counts as the user's own, so the delete button is
     * not added.
     */
    private fun isOwnSynopsis(): Boolean =
        synopsis.uuid.isNotEmpty() && synopsis.profileId != 0 &&
            synopsis.profileId == ProfileStore.instance().profileId()

    private fun deleteSynopsis() {
        val uuid = synopsis.uuid
        // The subscription is stored under the key "delete". A failed result goes to logException,
        // and a stream error goes to Timber.
        SynopsisManager.createDefaultManager().deleteSynopsis(uuid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.isSuccess) onDeleted(uuid) else logException(result.error, null)
            }, { Timber.e(it) })
            .also { putDisposable("delete", it) }
    }
}
