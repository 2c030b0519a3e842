package app.instancelist

import actions.ActionDispatcher
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.navigation.ActionFactory
import biz.i20.campuzcore.saas.SaasServerInfoStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness

/** A tapped instance opens its card; accepting the card switches the app to that instance. */
@RunWith(RobolectricTestRunner::class)
class InstanceCardTest {

    @Test
    fun acceptingTheCardSwitchesToItsInstance() = StartHarness("server-data/example", saas = true).use { start ->
        start.launch()
        rowWithText(start.current.window.decorView, "Autumn Science Fair")!!.performClick()
        start.settle()
        assertTrue(start.texts().toString(), start.texts().containsAll(listOf("Autumn Science Fair", "Exhibition hall")))
        start.view<View>("accept_btn").performClick()
        start.settle()
        assertEquals(2, SaasServerInfoStorage.getCurrentServer()?.id)
    }
}

/** Switches the app to the instance named [name] as a user does: its row in the list, then its card. */
internal fun acceptInstance(start: StartHarness, name: String) {
    if (rowWithText(start.current.window.decorView, name) == null) {
        ActionDispatcher.dispatch(start.current, ActionFactory.plainTypeAction("instance_list"))
        start.settle()
    }
    rowWithText(start.current.window.decorView, name)!!.performClick()
    start.settle()
    start.view<View>("accept_btn").performClick()
    start.settle()
}

/** The list row (a child of a RecyclerView) that shows [text]. */
internal fun rowWithText(view: View, text: String): View? {
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            if (view is RecyclerView && hasText(child, text)) return child
            rowWithText(child, text)?.let { return it }
        }
    }
    return null
}

private fun hasText(view: View, text: String): Boolean = when (view) {
    is TextView -> view.text?.toString() == text
    is ViewGroup -> (0 until view.childCount).any { hasText(view.getChildAt(it), text) }
    else -> false
}
