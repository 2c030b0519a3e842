package app.component2

import android.view.View
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness

/** The ask-the-expert button opens the question screen for the expert its "expertId" names. */
@RunWith(RobolectricTestRunner::class)
class SendQuestionToExpertTest {

    @Test
    fun buttonOpensTheExpertsQuestionScreen() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.open("sendQuestion") { put("expertId", "2") }
        clickable(start.view("label")).performClick()
        val question = start.settle() as ScreenActivity
        assertEquals("question", question.screenModel.type)
        assertEquals(2, question.screenModel.entity.id)
    }
}

/** [view] or the nearest of its parents that takes clicks. */
private fun clickable(view: View): View = generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }
