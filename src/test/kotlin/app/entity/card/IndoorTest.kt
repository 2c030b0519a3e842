/*
 * Dispatches the place action for place 4 and checks that the screen shows a loaded floor-plan
 * image and a top bar titled with the place's name.
 */
package app.entity.card

import actions.ActionDispatcher
import android.widget.TextView
import app.navigation.ActionFactory
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness
import store.EntityStore

/** A place opens on its floor plan, titled with the place's name. */
@RunWith(RobolectricTestRunner::class)
class IndoorTest {

    @Test
    fun placeOpensOnItsFloorPlan() = StartHarness("server-data/example").use { start ->
        start.launch()
        ActionDispatcher.dispatch(start.current, ActionFactory.placeAction(EntityStore.instance().find("place", 4)!!))
        start.settle()
        // hasImage is true only once the scale image view has an image set.
        assertTrue(start.view<SubsamplingScaleImageView>("image").hasImage())
        // The title is read from the top bar's title view, looked up by its resource name.
        assertEquals("Exhibition floor", start.view<TextView>("component_top_bar_title").text.toString())
    }
}
