/*
 * Checks ListItemModel and ScreenComponent: a list item reports its entity's type until a type is
 * set, params tell a stored null from an absent key while getters still give defaults, and a
 * screen put in an Intent comes out of a parcel as a separate copy.
 */
package model

import android.content.Intent
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreenModelTest {

    @Test
    fun listItemTakesItsEntityTypeUntilATypeIsSet() {
        // The type comes from the entity until setType overrides it.
        val item = ListItemModel(EntityObject.create(3, "event"))
        assertEquals("event", item.type)

        item.setType("list")
        assertEquals("list", item.type)
    }

    @Test
    fun paramsDistinguishAStoredNullFromAnAbsentKey() {
        val item = ListItemModel.ofType("gallery")
        // A stored null still counts as present for hasParam, while getString gives empty text for
        // it.
        item.putParam("imageName", null)

        assertTrue(item.hasParam("imageName"))
        assertFalse(item.hasParam("position"))
        assertEquals(0, item.getInt("position"))
        assertEquals("", item.getString("imageName"))
    }

    @Test
    fun screenTravelsInAnIntentAsACopy() {
        val screen = ScreenComponent("content").apply {
            type = "event"
            entity = EntityObject.create(9, "event").apply { put("name", "Opening") }
            putRegion("content", ListItemModel.ofType("list"))
        }
        val parcel = Parcel.obtain()
        Intent().putExtra("screen", screen).writeToParcel(parcel, 0)
        // Changed after the intent was written to the parcel, so the copy read back must not see
        // it.
        screen.putParam("addBackButton", true)
        // Rewinds the parcel so the intent is read from its start.
        parcel.setDataPosition(0)

        val copy = Intent.CREATOR.createFromParcel(parcel).getSerializableExtra("screen") as ScreenComponent

        assertEquals("event", copy.type)
        assertEquals("Opening", copy.entity?.getString("name"))
        assertTrue(copy.containsComponent("list"))
        assertFalse(copy.getBoolean("addBackButton"))
    }
}
