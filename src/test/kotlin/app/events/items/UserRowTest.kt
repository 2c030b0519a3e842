/*
 * Shows a participants list for an event built from JSON with one speaker. It clicks the row
 * holding the speaker's name and checks that the next screen is a user screen for entity 2. The
 * row is found by the text views inside each child, not by its position under the group heading.
 */
package app.events.items

import actions.ActionDispatcher
import android.view.View
import android.widget.TextView
import app.event.participants.ParticipantsListFragment
import app.navigation.ActionFactory
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import com.google.gson.JsonParser
import dsl.region
import mapping.EventMapper
import model.EntityObject
import model.ScreenComponent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness
import start.firstList
import start.views

/** A tap on a user row opens that user's profile. */
@RunWith(RobolectricTestRunner::class)
class UserRowTest {

    @Test
    fun userRowOpensTheUsersProfile() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.signIn()
        val event = EntityObject(EventMapper.current().parseEntityOutside("event", JsonParser.parseString(
            """{"id": 1, "relationships": [{"entityType": "user", "relName": "speaker", "ids": [{"id": 2, "name": "Ben", "surName": "Kraus"}]}]}"""
        ).asJsonObject))
        ActionDispatcher.dispatch(start.current, ActionFactory.nextWrap(ScreenComponent().apply {
            region("content") { addComponent(ParticipantsListFragment.create(event)) }
        }))
        val list = firstList(start.settle().window.decorView)!!
        // Only the list's attached children are searched, so the row must be on screen.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { row -> views(row).any { it is TextView && it.text.toString() == "Kraus Ben" } }
        row.performClick()
        // The cast fails if the settled activity is not a ScreenActivity.
        val profile = start.settle() as ScreenActivity
        assertEquals("user", profile.screenModel.type)
        // Id 2 is the speaker's id in the JSON above.
        assertEquals(2, profile.screenModel.entity.id)
    }
}
