package app.list

import actions.ActionDispatcher
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.navigation.ActionFactory
import dsl.region
import dsl.viewComponent
import model.ScreenComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness

/** The menu screen lists the project's menu entries in their order, divided by lines; an entry opens its screen. */
@RunWith(RobolectricTestRunner::class)
class MenuTest {

    @Test
    fun menuListsItsEntriesAndOpensTheTappedOne() = StartHarness("server-data/example").use { start ->
        start.launch()
        ActionDispatcher.dispatch(start.current, ActionFactory.nextWrap(ScreenComponent().apply {
            type = "hamburger_menu"
            region("content") { viewComponent("list") { put("entityType", "menu") } }
        }))
        val menu = start.settle()
        assertEquals(listOf("Programme", "Places", "My schedule"), start.texts())
        val rows = start.view<RecyclerView>("list")
        // A list in the menu is the menu's own list, whose entries are divided by lines.
        assertEquals(1, rows.itemDecorationCount)
        (0 until rows.childCount).map { rows.getChildAt(it) as ViewGroup }
            .first { (it.getChildAt(0) as TextView).text == "Places" }.performClick()
        start.settle()
        assertTrue(start.texts().toString(), start.current !== menu && "Places" in start.texts())
    }
}
