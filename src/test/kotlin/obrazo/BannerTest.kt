/*
 * Checks that the banner screen, opened through ActionFactory.obraZoAction, puts a picture into
 * banner_image.
 */
package obrazo

import actions.ActionDispatcher
import android.widget.ImageView
import app.navigation.ActionFactory
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness

/** The full-screen banner shows the banner picture of the server's image archive. */
@RunWith(RobolectricTestRunner::class)
class BannerTest {

    @Test
    fun bannerShowsTheArchivedPicture() = StartHarness("server-data/example").use { start ->
        start.launch()
        ActionDispatcher.dispatch(start.current, ActionFactory.obraZoAction())
        start.settle()
        // Only the presence of a drawable is checked, so any loaded picture passes.
        assertNotNull(start.view<ImageView>("banner_image").drawable)
    }
}
