package app.form

import android.widget.EditText
import com.google.gson.JsonObject
import model.EntityObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.DataStore
import start.StartHarness
import start.views

/** A filled-in form is sent: the server keeps the answer under the field's key. */
@RunWith(RobolectricTestRunner::class)
class FormTest {

    @Test
    fun sentFormReachesTheServer() = StartHarness("server-data/example").use { start ->
        start.launch()
        val field = JsonObject().apply {
            addProperty("form_key", "opinion"); addProperty("name", "Your opinion"); addProperty("type", "textfield"); addProperty("required", true)
        }
        EntityObject.create(3, "form").apply {
            put("body", """{"nid": 3, "components": [$field]}""")
        }.save()
        val form = start.open("form") { setParam("identifier", 3) }

        views(form.window.decorView).filterIsInstance<EditText>().single().setText("Great talks")
        start.view<android.view.View>("send_btn").performClick()
        start.settle()
        val sent = start.server.store.formSubmissions[3].orEmpty().single()
        assertEquals("Great talks", DataStore.stringOf(sent, "opinion"))
    }
}
