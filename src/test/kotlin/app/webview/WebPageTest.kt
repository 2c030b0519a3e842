/*
 * Checks that a web screen component loads its link into the web_view view.
 */
package app.webview

import actions.ActionDispatcher
import android.webkit.WebView
import app.navigation.ActionFactory
import model.ScreenComponent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.StartHarness

/** A "web" screen opens its link in a web view. */
@RunWith(RobolectricTestRunner::class)
class WebScreenTest {

    @Test
    fun webScreenLoadsItsLink() = StartHarness("server-data/example").use { start ->
        start.launch()
        // The link is built on the harness server's base URL. The check compares only the URL that
        // the Robolectric shadow recorded as last loaded, not the page content.
        val link = start.server.baseUrl + "page.html"
        ActionDispatcher.dispatch(start.current, ActionFactory.nextWrap(ScreenComponent().apply {
            type = "web"
            put("link", link)
        }))
        start.settle()
        val web = start.view<WebView>("web_view")
        assertEquals(link, shadowOf(web).lastLoadedUrl)
    }
}
