/*
 * Checks the QR user search: with camera permission granted and CameraStandIn and ScannerStandIn
 * as Robolectric shadows, a scanned code for user 2 leads to the screen for adding points to that
 * user.
 */
package qr.scan

import actions.ActionDispatcher
import android.Manifest
import app.access.CameraStandIn
import app.access.ScannerStandIn
import app.navigation.ActionFactory
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import settings.SettingsManager
import start.StartHarness

/** Scanning another user's QR code finds that user on the server and opens adding points to them. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CameraStandIn::class, ScannerStandIn::class])
class QrUserSearchTest {

    @Test
    fun scannedUserOpensAddingPoints() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.signIn()
        // Granted before the action so the scan screen can use the camera.
        shadowOf(start.current.application).grantPermissions(Manifest.permission.CAMERA)
        ActionDispatcher.dispatch(start.current, ActionFactory.searchByQrAction())
        start.settle()
        // The code is built from the app's qrPrefix with user id 2; show must return true before
        // the harness settles.
        assertTrue(ScannerStandIn.show("${SettingsManager.instance.qrPrefix}://content/user/2?uniqueNumber=100002"))
        start.settle()
        // The scanned user's name on screen confirms the lookup of id 2 on the server.
        assertTrue(start.texts().toString(), "Ben" in start.texts())
    }
}
