package app.component2

import actions.ActionDispatcher
import android.view.View
import app.navigation.ActionFactory
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import dsl.region
import dsl.viewComponent
import model.ScreenComponent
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
        ActionDispatcher.dispatch(start.current, ActionFactory.nextWrap(ScreenComponent().apply {
            region("content") { viewComponent("sendQuestion") { put("expertId", "2") } }
        }))
        val screen = start.settle()
        view(screen, "label").performClick()
        val question = start.settle() as ScreenActivity
        assertEquals("question", question.screenModel.type)
        assertEquals(2, question.screenModel.entity.id)
    }
}

private fun view(screen: android.app.Activity, name: String): View {
    val label = screen.findViewById<View>(screen.resources.getIdentifier(name, "id", screen.packageName))
    return generateSequence(label) { it.parent as? View }.first { it.hasOnClickListeners() }
}
