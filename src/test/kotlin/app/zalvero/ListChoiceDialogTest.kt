/*
 * Tests the list choice dialog over two items. One helper shows it in a bare activity with a
 * listener that records each handed item and index. A second helper presses OK.
 */
package app.zalvero

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The list choice dialog hands the picked item to its listener on OK. */
@RunWith(RobolectricTestRunner::class)
class ListChoiceDialogTest {

    /**
     * Records each listener call as item and index; JUnit's new instance per test keeps it empty
     * at the start of each test.
     */
    private val picked = mutableListOf<Pair<String, Int>>()

    private fun show(block: ListChoiceDialog<String>.() -> Unit): AlertDialog {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = ListChoiceDialog.create(listOf("Hall A", "Hall B")).apply(block)
            .setListener { item, index -> picked += item to index }
        dialog.show(activity.supportFragmentManager, null)
        // Showing the fragment is queued on the main looper, so the looper is idled before the
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idle()
        return dialog.dialog as AlertDialog
    }

    private fun AlertDialog.ok() {
        getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun okHandsOverTheTappedItem() {
        val dialog = show { selectItem("Hall A") }
        // Position 1 is Hall B, which replaces the preselected Hall A, so OK must hand over Hall B
        // with index 1.
        dialog.listView.performItemClick(null, 1, 1L)
        dialog.ok()
        assertEquals(listOf("Hall B" to 1), picked)
    }

    @Test
    fun okWithNothingPickedClosesWithoutChoosing() {
        val dialog = show { }
        dialog.ok()
        assertTrue(picked.isEmpty())
        assertTrue(!dialog.isShowing)
    }
}
