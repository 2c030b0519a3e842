/*
 * Starts the app in SaaS mode and joins the Autumn Science Fair instance. It then confirms the
 * replace dialog and checks that the stored current server is cleared and that both instances are
 * listed again.
 */
package app.core

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.instancelist.acceptInstance
import biz.i20.campuzcore.saas.SaasServerInfoStorage
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.StartHarness
import ui.dialog.SaasDialogs

/** Leaving the current instance (Yes in the replace dialog) clears the session and restarts on the instance list. */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {

    @Test
    fun logoutRestartsOnTheInstanceList() = StartHarness("server-data/example", saas = true).use { start ->
        start.launch()
        acceptInstance(start, "Autumn Science Fair")
        SaasDialogs.showReplaceConfirm(start.current)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the main looper runs whatever the button click queued, before the harness applies
        // keys and settles.
        shadowOf(Looper.getMainLooper()).idle()
        start.applyKeys()
        start.settle()
        // A null current server means the instance choice was cleared.
        assertNull(SaasServerInfoStorage.getCurrentServer())
        assertTrue(start.texts().toString(), start.texts().containsAll(listOf("Spring Campus Days", "Autumn Science Fair")))
    }
}
