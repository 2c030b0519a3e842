/*
 * Checks MagickLinkData.parse and its parcel round trip. A link with code and verificationToken
 * yields the data along with its instance. A link lacking either value, or a null URI, yields
 * null.
 */
package app.launch

import android.net.Uri
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MagickLinkDataTest {

    @Test
    fun parsesLinkAndTravelsAsExtra() {
        val data = MagickLinkData.parse(Uri.parse("https://app.example/login?code=42&verificationToken=tok&instance=demo"))
        // Fields go in the order code, token, instance, compared by value.
        assertEquals(MagickLinkData("42", "tok", "demo"), data)

        val parcel = Parcel.obtain()
        parcel.writeParcelable(data, 0)
        // Rewinds the parcel so the read starts at the data just written.
        parcel.setDataPosition(0)
        assertEquals(data, parcel.readParcelable<MagickLinkData>(MagickLinkData::class.java.classLoader))
    }

    @Test
    fun linkWithoutTokenOrCodeIsNoMagicLink() {
        assertNull(MagickLinkData.parse(Uri.parse("https://app.example/login?code=42")))
        // An empty code counts as missing, the same as an absent one.
        assertNull(MagickLinkData.parse(Uri.parse("https://app.example/login?code=&verificationToken=tok")))
        assertNull(MagickLinkData.parse(null))
    }
}
