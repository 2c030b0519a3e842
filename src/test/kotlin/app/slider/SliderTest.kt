/*
 * Checks the slider screen built from two exhibit entities added through the open block.
 */
package app.slider

import androidx.viewpager.widget.ViewPager
import model.EntityObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness
import start.views

/** A slider of two exhibits shows a slide for each, with its name. */
@RunWith(RobolectricTestRunner::class)
class SliderTest {

    @Test
    fun sliderShowsASlidePerEntity() = StartHarness("server-data/example").use { start ->
        start.launch()
        val screen = start.open("slider") {
            // Ids run 1 and 2 for Solar car and Weather station, one entity per name.
            listOf("Solar car", "Weather station").forEachIndexed { i, name ->
                addEntity(EntityObject.create(1 + i, "exhibit").apply { put("name", name) })
            }
        }
        val pager = views(screen.window.decorView).filterIsInstance<ViewPager>().first()
        // Expects one page per entity, so the adapter count equals the two added; both names must
        // also appear among the screen's texts.
        assertEquals(2, pager.adapter!!.count)
        assertTrue(start.texts().toString(), start.texts().containsAll(listOf("Solar car", "Weather station")))
    }
}
