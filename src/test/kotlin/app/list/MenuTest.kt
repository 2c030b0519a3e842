package app.list

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness

/**
 * The main screen's menu button opens the menu screen the project's settings name, which lists the
 * project's menu entries in their order, divided by lines; each entry opens its screen.
 */
@RunWith(RobolectricTestRunner::class)
class MenuTest {

    @Test
    fun menuListsItsEntriesAndOpensTheTappedOne() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.view<View>("nav_btn").performClick()
        val menu = start.settle()
        assertEquals(listOf("Menu", "Programme", "Places", "My schedule", "Boat race", "Boat race entries"), start.texts())
        val rows = start.view<RecyclerView>("list")
        // A list in the menu is the menu's own list, whose entries are divided by lines.
        assertEquals(1, rows.itemDecorationCount)
        for (entry in listOf("Programme", "Places", "My schedule")) {
            (0 until rows.childCount).map { rows.getChildAt(it) as ViewGroup }
                .first { (it.getChildAt(0) as TextView).text == entry }.performClick()
            start.settle()
            assertTrue(start.texts().toString(), start.current !== menu && entry in start.texts())
            // The entry's back button leaves it for the menu.
            start.view<View>("nav_btn").performClick()
            assertTrue(start.current.isFinishing && !menu.isFinishing)
        }
    }
}
