/*
 * Opens document 1 from the repository through a document action. It then checks that the PDF
 * viewer shows one ImageView for each page.
 */
package app.pdf

import actions.ActionDispatcher
import android.widget.ImageView
import app.media2.DocumentItem
import app.navigation.ActionFactory
import com.pdfview.PDFView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.EntityRepository
import start.StartHarness
import start.views

/** A document opens in the PDF viewer: each of its pages shows. */
@RunWith(RobolectricTestRunner::class)
class PdfViewerTest {

    @Test
    fun documentPagesShow() = StartHarness("server-data/example").use { start ->
        start.launch()
        val guide = DocumentItem(EntityRepository.instance.findEntity("document", 1)!!)
        ActionDispatcher.dispatch(start.current, ActionFactory.documentAction(guide))
        start.settle()
        val pdf = views(start.current.window.decorView).filterIsInstance<PDFView>().single()
        // Pages show only after rendering, so retryUntil waits for the first ImageView before
        // counting.
        start.retryUntil({ views(pdf).any { it is ImageView } })
        // The example document is expected to have two pages.
        assertEquals(2, views(pdf).filterIsInstance<ImageView>().size)
    }
}
