package app.form

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import app.R
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import model.EntityObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.StartHarness
import start.views
import java.io.File

/** An image picked for a form's image field is uploaded as a file, and the form sends the file's id. */
@RunWith(RobolectricTestRunner::class)
class FormImageFieldTest {

    @Test
    fun pickedImageIsUploadedAndSentWithTheForm() = StartHarness("server-data/example").use { start ->
        start.launch()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val photo = File(app.cacheDir, "chosen.png").apply { writeBytes(File("server-data/example/images/applogo.png").readBytes()) }
        val field = JsonObject().apply {
            addProperty("form_key", "photo"); addProperty("name", "Your photo"); addProperty("type", "image"); addProperty("required", true)
        }
        EntityObject.create(4, "form").apply {
            put("body", """{"nid": 4, "components": [$field]}""")
        }.save()
        val form = start.open("form") { setParam("identifier", 4) }

        views(form.window.decorView).filterIsInstance<Button>().single { it.text == form.getString(R.string.add) }.performClick()
        start.settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1L)
        shadowOf(Looper.getMainLooper()).idle()
        start.settle()
        val request = shadowOf(form).nextStartedActivityForResult.intent
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        start.retryUntil({ start.texts().any { it.endsWith("(loaded)") } })

        start.view<android.view.View>("send_btn").performClick()
        start.settle()
        val (uploaded, bytes) = start.server.store.uploads.single()
        assertArrayEquals(photo.readBytes(), bytes)
        val sent = start.server.store.formSubmissions[4].orEmpty().single()
        assertEquals(JsonArray().apply { add(uploaded.get("id")) }, sent.get("photo"))
    }
}
