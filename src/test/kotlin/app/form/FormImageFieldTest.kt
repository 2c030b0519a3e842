package app.form

import android.widget.Button
import app.R
import app.media3.pickFromGallery
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import model.EntityObject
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
        val field = JsonObject().apply {
            addProperty("form_key", "photo"); addProperty("name", "Your photo"); addProperty("type", "image"); addProperty("required", true)
        }
        EntityObject.create(4, "form").apply {
            put("body", """{"nid": 4, "components": [$field]}""")
        }.save()
        val form = start.open("form") { setParam("identifier", 4) }

        val photo = pickFromGallery(start, form, views(form.window.decorView).filterIsInstance<Button>().single { it.text == form.getString(R.string.add) })
        start.retryUntil({ start.texts().any { it.endsWith("(loaded)") } })

        start.view<android.view.View>("send_btn").performClick()
        start.settle()
        val (uploaded, bytes) = start.server.store.uploads.single()
        assertArrayEquals(photo.readBytes(), bytes)
        val sent = start.server.store.formSubmissions[4].orEmpty().single()
        assertEquals(JsonArray().apply { add(uploaded.get("id")) }, sent.get("photo"))
    }
}
