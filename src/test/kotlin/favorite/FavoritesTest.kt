/*
 * Checks that an exhibit bookmarked from its row on the list screen shows on the favourites screen
 * under its type heading.
 */
package favorite

import android.widget.CheckBox
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.SettingsManager
import start.StartHarness
import start.views

/** An exhibit bookmarked from its list row's box is listed, under its type, among the favourites. */
@RunWith(RobolectricTestRunner::class)
class FavoritesTest {

    @Test
    fun bookmarkedExhibitIsListedAmongFavourites() = StartHarness("server-data/example").use { start ->
        start.launch()
        // Turns on canAddToFavorite in the FUNCTION_ACCESS setting before the list is built, so
        // its rows offer the favourite box.
        SettingsManager.getInstance().setRawValue("FUNCTION_ACCESS", """[{"key": "canAddToFavorite", "enabled": true}]""")
        start.open("list") { setParam("entityType", "exhibit") }
        // Index 1 picks the second check box on the screen; the exact favourites list asserted
        // below ties it to the weather station exhibit.
        views(start.current.window.decorView).filterIsInstance<CheckBox>()[1].performClick()
        start.settle()

        start.open("favorite")
        assertEquals(listOf("exhibit", "Weather station"), start.texts())
    }
}
