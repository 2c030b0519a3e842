package app.feed

import android.view.View
import android.widget.EditText
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness
import start.firstList
import start.views

/**
 * A signed-in user sends the example's boat race form; the form's submissions screen lists it (not another form's
 * answers) by its sender and answer, and a tap opens the submission's comments, headed by the same, where a comment
 * can be posted (the project turns canCommentSubmission on).
 */
@RunWith(RobolectricTestRunner::class)
class FormSubmissionsTest {

    @Test
    fun submissionNamesSenderAndAnswerAndOpensItsComments() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.signIn()
        views(start.open("form") { setParam("identifier", 3) }.window.decorView).filterIsInstance<EditText>().single().setText("Swift Tern")
        start.view<View>("send_btn").performClick()
        start.settle()
        start.server.store.formSubmissions[4] = mutableListOf(JsonObject().apply { addProperty("id", 1); addProperty("boat", "Other form") })
        start.open("Form submissions") { setParam("identifier", 3) }
        start.retryUntil({ "Swift Tern" in start.texts() })
        val list = firstList(start.current.window.decorView)!!
        assertEquals(1, list.adapter!!.itemCount)
        assertTrue(start.texts().toString(), start.texts().containsAll(listOf("Berg Anna", "Swift Tern")))
        list.getChildAt(0).performClick()
        start.settle()
        assertTrue(start.texts().toString(), "Berg Anna\nSwift Tern" in start.texts())
        start.view<EditText>("input").setText("Fast boat")
        start.view<View>("send").performClick()
        start.settle()
        assertEquals("Fast boat", start.server.store.comments["submission" to 1]!!.single().get("text").asString)
    }
}
