/*
 * Opens a one-field image form, picks a gallery image with pickFromGallery and waits until the
 * field reports it loaded, then sends the form. It checks that exactly one upload reached the
 * server with the picked file's bytes, and that the submission holds that upload's id in a
 * one-element array.
 */
package app.form

import android.widget.Button
import app.R
import app.media3.pickFromGallery
import com.google.gson.JsonArray
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness
import start.views

/** An image picked for a form's image field is uploaded as a file, and the form sends the file's id. */
@RunWith(RobolectricTestRunner::class)
class FormImageFieldTest {

    @Test
    fun pickedImageIsUploadedAndSentWithTheForm() = StartHarness("server-data/example").use { start ->
        start.launch()
        // Form 4 has a single required image field keyed photo.
        val form = openOneFieldForm(start, 4, "photo", "Your photo", "image")

        // The add button is matched by the form's own string resource, not by literal text.
        val photo = pickFromGallery(start, form, views(form.window.decorView).filterIsInstance<Button>().single { it.text == form.getString(R.string.add) })
        // retryUntil keeps checking until some text ends in (loaded), so the send happens only
        // after the image is in.
        start.retryUntil({ start.texts().any { it.endsWith("(loaded)") } })

        start.view<android.view.View>("send_btn").performClick()
        start.settle()
        // single fails if the image was uploaded zero times or more than once.
        val (uploaded, bytes) = start.server.store.uploads.single()
        assertArrayEquals(photo.readBytes(), bytes)
        val sent = start.server.store.formSubmissions[4].orEmpty().single()
        // The field's value is an array of upload ids, not the bare id.
        assertEquals(JsonArray().apply { add(uploaded.get("id")) }, sent.get("photo"))
    }
}
