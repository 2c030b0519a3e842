/*
 * Checks the profile information section for user 2, opened through the signedIn helper.
 */
package app.profile3

import app.access.signedIn
import model.EntityObject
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
        start.open("PROFILE_INFORMATION_SECTION") { entity = ben }
        // Only the last two texts are compared, so the name, built surname first, and the
        // profession must be the final texts shown.
        assertEquals(listOf("Kraus Ben", "Engineer"), start.texts().takeLast(2))
    }
}
