package favorite

import actions.ActionDispatcher
import android.widget.CheckBox
import app.navigation.ActionFactory
import dsl.region
import dsl.viewComponent
import model.ScreenComponent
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
        SettingsManager.getInstance().setRawValue("FUNCTION_ACCESS", """[{"key": "canAddToFavorite", "enabled": true}]""")
        open(start, "list") { setParam("entityType", "exhibit") }
        views(start.current.window.decorView).filterIsInstance<CheckBox>()[1].performClick()
        start.settle()

        open(start, "favorite") {}
        assertEquals(listOf("exhibit", "Weather station"), start.texts())
    }

    private fun open(start: StartHarness, type: String, params: model.ListItemModel.() -> Unit) {
        ActionDispatcher.dispatch(start.current, ActionFactory.nextWrap(ScreenComponent().apply {
            region("content") { viewComponent(type, params) }
        }))
        start.settle()
    }
}
