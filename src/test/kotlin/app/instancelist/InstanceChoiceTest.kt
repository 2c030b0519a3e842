package app.instancelist

import actions.ActionDispatcher
import android.view.View
import android.widget.EditText
import app.navigation.ActionFactory
import biz.i20.campuzcore.saas.SaasServerInfoStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness

// The instance screens of a SaaS build against the server stand-in's instances. One class a
// test: the app keeps its settings in static objects, and each class runs in a JVM of its own.

/** The SaaS main screen lists the server's instances, upcoming ones first. */
@RunWith(RobolectricTestRunner::class)
class InstanceListTest {

    @Test
    fun listsTheServersInstances() = StartHarness("server-data/example", saas = true).use { start ->
        start.launch()
        val texts = start.texts()
        assertTrue(texts.toString(), texts.indexOf("Spring Campus Days") in 0 until texts.indexOf("Past events"))
    }
}

/** An event code typed on the code screen switches the app to the instance it belongs to. */
@RunWith(RobolectricTestRunner::class)
class EventCodeTest {

    @Test
    fun codeSwitchesToItsInstance() = StartHarness("server-data/example", saas = true).use { start ->
        start.launch()
        enterCode(start, " autumn ")
        assertEquals(2, SaasServerInfoStorage.getCurrentServer()?.id)
    }
}

/** A code that no event has ends in the server's message and leaves the app where it was. */
@RunWith(RobolectricTestRunner::class)
class WrongEventCodeTest {

    @Test
    fun wrongCodeShowsTheServersMessage() = StartHarness("server-data/example", saas = true).use { start ->
        start.launch()
        enterCode(start, "NOPE")
        assertTrue(start.texts().toString(), "No event with the code NOPE" in start.texts())
        assertNull(SaasServerInfoStorage.getCurrentServer())
    }
}

/** Opens the code screen as the menu does, types [code] and sends it. */
private fun enterCode(start: StartHarness, code: String) {
    ActionDispatcher.dispatch(start.current, ActionFactory.plainTypeAction("INPUT_CODE"))
    start.settle()
    start.view<EditText>("code_input").setText(code)
    start.view<View>("send_code").performClick()
    start.settle()
}
