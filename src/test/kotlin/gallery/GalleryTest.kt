package gallery

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness
import start.firstList
import store.EntityStore

/** A gallery shows the photos of its asset source as tiles; a tapped tile opens the photos at that photo. */
@RunWith(RobolectricTestRunner::class)
class GalleryTest {

    @Test
    fun galleryShowsItsSourcePhotosAndOpensTheTappedOne() = StartHarness("server-data/example").use { start ->
        start.launch()
        val grid = start.open("GALLERY_PHOTO_LIST_COMPONENT") { entity = EntityStore.instance().find("assetGallery", 70)!! }
        val tiles = { firstList(grid.window.decorView) }
        start.retryUntil({ tiles()?.adapter?.itemCount == 2 && tiles()?.findViewHolderForAdapterPosition(1) != null })

        tiles()!!.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        start.retryUntil({ "The crowd at the opening" in start.texts() })
        assertTrue(start.texts().toString(), "The crowd at the opening" in start.texts())
    }
}
