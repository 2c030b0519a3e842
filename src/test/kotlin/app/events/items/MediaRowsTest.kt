/*
 * Saves a photo entity and a video entity, then opens the gallery list for a gallery holding both.
 * It checks that the adapter's row models are a photo row followed by a video row. Clicking the
 * video row must open a player whose URI is the video's URL. The list and the player appear later,
 * so each is looked up through a lambda and retried until present.
 */
package app.events.items

import android.widget.VideoView
import com.mikepenz.fastadapter.FastAdapter
import componentitem.ComponentItem
import model.EntityObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.StartHarness
import start.firstList
import start.views

/** A gallery of a photo and a video shows a photo row and a video row; the tapped video plays in the slider. */
@RunWith(RobolectricTestRunner::class)
class MediaRowsTest {

    @Test
    fun photoAndVideoRowsAndTappedVideoPlays() = StartHarness("server-data/example").use { start ->
        start.launch()
        val photo = EntityObject.create(301, "image").apply { put("image", "floorplan"); save() }
        val video = EntityObject.create(302, "video").apply { put("videoUrl", "https://video.example.org/talk.mp4"); save() }
        val grid = start.open("GALLERY_PHOTO_LIST_COMPONENT") {
            entity = EntityObject.create(300, "assetGallery").apply { put("name", "Talks"); save() }
            entities.addAll(listOf(photo, video))
        }
        val rows = { firstList(grid.window.decorView) }
        // Waits for both items and for a bound view holder at position 1, since the click below
        // needs that row's view.
        start.retryUntil({ rows()?.adapter?.itemCount == 2 && rows()?.findViewHolderForAdapterPosition(1) != null })
        val adapter = rows()!!.adapter as FastAdapter<*>
        // Row models are compared by class, so order matters: photo first, video second.
        assertEquals(listOf(PhotoListItem::class.java, VideoListItem::class.java),
            (0 until 2).map { (adapter.getItem(it) as ComponentItem).model.javaClass })

        rows()!!.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The search uses the current activity, which after the click may be a new screen.
        val player = { views(start.current.window.decorView).filterIsInstance<VideoView>().firstOrNull() }
        start.retryUntil({ player() != null })
        // The shadow reports the URI string set on the video view.
        assertEquals("https://video.example.org/talk.mp4", shadowOf(player()!!).videoURIString)
    }
}
