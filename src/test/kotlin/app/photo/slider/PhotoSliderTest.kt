/*
 * Checks the photo slider. The app is launched and a photos action opens three image entities at
 * the middle one. The test then turns the view pager to check that the shown caption follows the
 * page.
 */
package app.photo.slider

import actions.ActionDispatcher
import androidx.viewpager.widget.ViewPager
import app.navigation.ActionFactory
import model.EntityObject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness
import start.views

/** The photos open at the chosen photo with its caption; paging on shows the next one's. */
@RunWith(RobolectricTestRunner::class)
class PhotoSliderTest {

    @Test
    fun photosOpenAtTheChosenOneAndPageOn() = StartHarness("server-data/example").use { start ->
        start.launch()
        // Ids come out as 41, 42 and 43 for Stage, Crowd and Podium, and each caption is stored
        // under info.
        val photos = listOf("Stage", "Crowd", "Podium").mapIndexed { i, info ->
            EntityObject.create(41 + i, "image").apply { put("info", info) }
        }
        ActionDispatcher.dispatch(start.current, ActionFactory.photosAction(photos[1], photos))
        start.settle()
        assertTrue(start.texts().toString(), "Crowd" in start.texts())
        assertFalse(start.texts().toString(), "Stage" in start.texts())

        views(start.current.window.decorView).filterIsInstance<ViewPager>().first().currentItem = 2
        start.settle()
        assertTrue(start.texts().toString(), "Podium" in start.texts())
    }
}
