package gallery

import model.EntityObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness
import start.firstList

/** A gallery shows its photos as tiles; a tapped tile opens the photos at that photo. */
@RunWith(RobolectricTestRunner::class)
class GalleryTest {

    @Test
    fun galleryTilesOpenThePhotos() = StartHarness("server-data/example").use { start ->
        start.launch()
        val gallery = EntityObject.create(30, "assetGallery")
        val photos = listOf("Stage", "Crowd").mapIndexed { i, info ->
            EntityObject.create(31 + i, "image").apply { put("info", info); relateTo(gallery) }
        }
        val grid = start.open("GALLERY_PHOTO_LIST_COMPONENT") { entity = gallery; entities.addAll(photos) }
        val tiles = firstList(grid.window.decorView)!!
        assertEquals(2, tiles.adapter!!.itemCount)

        tiles.getChildAt(1).performClick()
        assertNotSame(grid, start.settle())
        assertTrue(start.texts().toString(), "Crowd" in start.texts())
    }
}
