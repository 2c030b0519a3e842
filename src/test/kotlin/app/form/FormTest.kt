package app.form

import android.app.Activity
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
        val form = openOneFieldForm(start, 3, "opinion", "Your opinion", "textfield")

        views(form.window.decorView).filterIsInstance<EditText>().single().setText("Great talks")
        start.view<android.view.View>("send_btn").performClick()
        start.settle()
        val sent = start.server.store.formSubmissions[3].orEmpty().single()
        assertEquals("Great talks", DataStore.stringOf(sent, "opinion"))
    }
}

/** Stores form [id] with one required field ([key], [name], [type]) and opens it; returns its screen. */
fun openOneFieldForm(start: StartHarness, id: Int, key: String, name: String, type: String): Activity {
    val field = JsonObject().apply {
        addProperty("form_key", key); addProperty("name", name); addProperty("type", type); addProperty("required", true)
    }
    EntityObject.create(id, "form").apply {
        put("body", """{"nid": $id, "components": [$field]}""")
    }.save()
    return start.open("form") { setParam("identifier", id) }
}
