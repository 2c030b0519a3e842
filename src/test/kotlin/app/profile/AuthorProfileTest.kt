/*
 * Checks that tapping a comment's avatar opens its author's user screen. One comment by user 2 is
 * seeded on the server for news 1 before launch, and a signed-in user opens the comments.
 * Afterwards the comments screen must not show its progress bar.
 */
package app.profile

import actions.ActionDispatcher
import android.view.View
import app.navigation.ActionFactory
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import com.google.gson.JsonParser
import factory.EntityFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness

/** A tap on a comment's avatar opens its author's profile screen, and the comments' loading progress goes. */
@RunWith(RobolectricTestRunner::class)
class AuthorProfileTest {

    @Test
    fun avatarOpensTheAuthorsProfile() = StartHarness("server-data/example").use { start ->
        start.server.store.comments["news" to 1] = mutableListOf(JsonParser.parseString(
            """{"id": 1, "text": "Great talk", "created": 1893456000, "user": {"id": 2, "name": "Ben", "surName": "Kraus"}}"""
        ).asJsonObject)
        start.launch()
        start.signIn()
        ActionDispatcher.dispatch(start.current, ActionFactory.commentAction(EntityFactory.create("news", "1")!!, "News"))
        // The comments activity returned by settle is kept, so its progress bar can still be
        // checked after the profile opens on top.
        val comments = start.settle()
        start.view<View>("avatar").performClick()
        val profile = start.settle() as ScreenActivity
        assertEquals("user", profile.screenModel.type)
        assertEquals(2, profile.screenModel.entity.id)
        val progress = comments.findViewById<View>(android.R.id.content).findViewWithTag<View>("progress_bar_tag")
        // A missing progress view gives null, which also differs from VISIBLE and passes.
        assertNotEquals(View.VISIBLE, progress?.visibility)
    }
}
