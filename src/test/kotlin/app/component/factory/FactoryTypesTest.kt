package app.component.factory

import actions.ActionDispatcher
import app.navigation.ActionFactory
import dsl.region
import dsl.viewComponent
import model.ScreenComponent
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness

// The factories' registered types, opened from the program's start on the example data. One
// class a test: the app keeps its settings in static objects.

/** Components of several registered types on one screen, each built as its own component. */
@RunWith(RobolectricTestRunner::class)
class ComponentTypesTest {

    @Test
    fun eachTypeShowsItsOwnComponent() = StartHarness("server-data/example").use { start ->
        start.launch()
        val types = listOf("INPUT_CODE", "sendQuestion", "CHANNEL_WORKSHOP_COMPONENT", "timeCounter")
        ActionDispatcher.dispatch(start.current, ActionFactory.nextWrap(ScreenComponent().apply {
            region("content") { types.forEach { viewComponent(it) } }
        }))
        start.settle()
        val texts = start.texts()
        listOf("Enter the code of your event", "Ask the expert a question", "Channel name", "0:00:00:00").forEach {
            assertTrue("$it not in $texts", it in texts)
        }
    }
}

/** Screens of several registered screen types, each opened by its type as the app's actions do. */
@RunWith(RobolectricTestRunner::class)
class ScreenTypesTest {

    @Test
    fun eachTypeOpensItsOwnScreen() = StartHarness("server-data/example").use { start ->
        val home = start.launch()
        mapOf("auth" to "Sign in", "CHANNEL_CREATE" to "New channel", "MEETING_CREATE" to "New meeting", "place" to "Information")
            .forEach { (type, text) ->
                ActionDispatcher.dispatch(home, ActionFactory.plainTypeAction(type))
                start.settle()
                assertTrue("$type: ${start.texts()}", text in start.texts())
            }
    }
}
