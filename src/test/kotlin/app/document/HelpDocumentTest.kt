package app.document

import android.widget.ImageView
import com.pdfview.PDFView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness
import start.views

/** The help component shows the document that the project's settings name as its help asset. */
@RunWith(RobolectricTestRunner::class)
class HelpDocumentTest {

    @Test
    fun showsTheSettingsHelpAsset() = StartHarness("server-data/example").use { start ->
        start.launch()
        val pdf = views(start.open("help").window.decorView).filterIsInstance<PDFView>().single()
        start.retryUntil({ views(pdf).any { it is ImageView } })
        assertEquals(2, views(pdf).filterIsInstance<ImageView>().size)
    }
}
