package app.instancelist

import android.view.View
import android.view.ViewGroup
import app.core.ActivityNavigator
import biz.i20.campuzcore.saas.SaasServerInfoStorage
import event.ViewEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness

// The saved instances of a SaaS build (SAAS_MENU_LIST), the SaaS menu that holds them and the
// menu header. One class a test: the app keeps its settings in static objects.

/** Tapping a saved instance that is not the current one switches the app to it. */
@RunWith(RobolectricTestRunner::class)
class SavedInstanceSwitchTest {

    @Test
    fun tappingASavedInstanceSwitchesToIt() = StartHarness("server-data/example", saas = true).use { start ->
        openSavedInstances(start)
        savedRow(start, 2).performClick()
        start.settle()
        assertEquals(2, SaasServerInfoStorage.getCurrentServer()?.id)
    }
}

/** In edit mode a selected instance is deleted from the saved ones and from the list. */
@RunWith(RobolectricTestRunner::class)
class SavedInstanceDeleteTest {

    @Test
    fun deletingASelectedInstanceForgetsIt() = StartHarness("server-data/example", saas = true).use { start ->
        openSavedInstances(start)
        described(start.current.window.decorView, "Edit")!!.performClick()
        savedRow(start, 2).performClick()
        described(start.current.window.decorView, "Delete")!!.performClick()
        start.settle()
        assertEquals(listOf(1), SaasServerInfoStorage.getServers().map { it.id })
        // Spring's row and the add row are left.
        assertEquals(2, start.view<ViewGroup>("recycler_view").childCount)
        assertEquals(1, SaasServerInfoStorage.getCurrentServer()?.id)
    }
}

/** The menu button of a connected SaaS build opens its menu, which shows the saved instances in its events mode. */
@RunWith(RobolectricTestRunner::class)
class SaasMenuTest {

    @Test
    fun eventsModeShowsTheSavedInstances() = StartHarness("server-data/example", saas = true).use { start ->
        start.launch()
        acceptInstance(start, "Autumn Science Fair")
        // The main screen's menu button opens the SaaS menu.
        start.view<View>("nav_btn").performClick()
        start.settle()
        assertTrue(start.texts().toString(), "Your events" !in start.texts())
        ActivityNavigator.dispatchEvent(ViewEvent("SET_SAAS_EVENTS_MENU_MODE"))
        start.settle()
        assertTrue(start.texts().toString(), "Your events" in start.texts())
    }
}

/** The menu header shows the current instance's name and initials. */
@RunWith(RobolectricTestRunner::class)
class MenuHeaderTest {

    @Test
    fun headerShowsTheCurrentInstance() = StartHarness("server-data/example", saas = true).use { start ->
        start.launch()
        acceptInstance(start, "Autumn Science Fair")
        start.open("SAAS_MENU_IMAGE")
        assertTrue(start.texts().toString(), start.texts().containsAll(listOf("Autumn Science Fair", "AU")))
    }
}

/** Saves Autumn then Spring (the current one) and opens the saved instances. */
private fun openSavedInstances(start: StartHarness) {
    start.launch()
    acceptInstance(start, "Autumn Science Fair")
    acceptInstance(start, "Spring Campus Days")
    start.open("SAAS_MENU_LIST")
}

/** The row of the saved instance [id]: rows show logos, in the order of the saved instances. */
private fun savedRow(start: StartHarness, id: Int): View =
    start.view<ViewGroup>("recycler_view").getChildAt(SaasServerInfoStorage.getServers().indexOfFirst { it.id == id })

/** The view whose content description is [text]. */
private fun described(view: View, text: String): View? {
    if (view.contentDescription?.toString() == text) return view
    if (view is ViewGroup) for (i in 0 until view.childCount) described(view.getChildAt(i), text)?.let { return it }
    return null
}
