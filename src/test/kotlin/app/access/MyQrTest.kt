/*
 * Signs in, opens the user's own QR code screen and reads the shown code back with ZXing, checking
 * that it links to user 1 with their unique number.
 */
package app.access

import actions.ActionDispatcher
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import app.navigation.ActionFactory
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness

/** A signed-in user's own QR code reads as a link to that user with their unique number. */
@RunWith(RobolectricTestRunner::class)
class MyQrTest {

    @Test
    fun ownQrCodeNamesTheUserAndNumber() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.signIn()
        ActionDispatcher.dispatch(start.current, ActionFactory.qrCodeAction())
        start.settle()
        val bitmap = (start.view<ImageView>("qr_code").drawable as BitmapDrawable).bitmap
        // ZXing reads packed ARGB ints, so the bitmap's pixels are copied row by row into one
        // array of width times height.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // HybridBinarizer turns the grey levels into black and white before QRCodeReader decodes
        // them.
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
        assertTrue(text, text.contains("content/user/1?uniqueNumber=100001"))
    }
}
