package app.profile3

import app.access.signedIn
import actions.ActionDispatcher
import app.navigation.ActionFactory
import dsl.region
import dsl.viewComponent
import model.EntityObject
import model.ScreenComponent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The profile header shows the user's name, surname first, and profession. */
@RunWith(RobolectricTestRunner::class)
class ProfileHeaderTest {

    @Test
    fun headerShowsNameAndProfession() = signedIn { start ->
        val ben = EntityObject.create(2, "user").apply { put("name", "Ben"); put("surName", "Kraus"); put("profession", "Engineer") }
        ActionDispatcher.dispatch(start.current, ActionFactory.nextWrap(ScreenComponent().apply {
            region("content") { viewComponent("PROFILE_INFORMATION_SECTION") { entity = ben } }
        }))
        start.settle()
        assertEquals(listOf("Kraus Ben", "Engineer"), start.texts().takeLast(2))
    }
}
