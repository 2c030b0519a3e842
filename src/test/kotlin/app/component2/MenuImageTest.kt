/*
 * Adds image asset 92 to the server's store with a file URL for a picture under server-data. It
 * then opens a hamburger-menu screen whose content region holds one "image" component pointing at
 * 92. The test waits until the image view has a drawable.
 */
package app.component2

import actions.ActionDispatcher
import android.widget.ImageView
import app.navigation.ActionFactory
import com.google.gson.JsonObject
import dsl.region
import dsl.viewComponent
import model.ScreenComponent
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness
import java.io.File

/** An image in the menu (no SaaS server connected) shows the picture of its image asset. */
@RunWith(RobolectricTestRunner::class)
class MenuImageTest {

    @Test
    fun menuImageShowsItsPicture() = StartHarness("server-data/example").use { start ->
        start.server.store.entitiesOf("image")!!.add(JsonObject().apply {
            addProperty("id", 92)
            // toURI turns the relative path into an absolute file: URI, so the picture comes from
            // disk and not from a network server.
            addProperty("url", File("server-data/example/images/menuheader.png").toURI().toString())
        })
        start.launch()
        ActionDispatcher.dispatch(start.current, ActionFactory.nextWrap(ScreenComponent().apply {
            type = "hamburger_menu"
            region("content") { viewComponent("image") { put("image", 92) } }
        }))
        start.settle()
        // The drawable is set after the screen settles, so the test retries until it is there.
        start.retryUntil({ start.view<ImageView>("image").drawable != null })
        assertNotNull(start.view<ImageView>("image").drawable)
    }
}
