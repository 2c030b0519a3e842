package biz.i20.campuzcore.ui.activity

import android.content.Intent
import android.net.Uri
import app.core.UserSessionManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.DataStore
import start.StartHarness

/** Opening the e-mailed magic link starts the app signed in as the link's user. */
@RunWith(RobolectricTestRunner::class)
class MagicLinkTest {

    @Test
    fun magicLinkSignsTheUserIn() = StartHarness("server-data/example").use { start ->
        // The link the server mailed for anna@example.org.
        start.server.store.verifications["link-token"] = DataStore.Verification("1234", null, "anna@example.org")
        Robolectric.buildActivity(MagicLinkActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("biz.i20.campuzcore://login?code=1234&verificationToken=link-token"))).setup()
        // The start signs in after the project loads; it may outlast one quiet spell.
        start.retryUntil({ UserSessionManager.current().isLoggedIn() })
        assertTrue(UserSessionManager.current().isLoggedIn())
        assertTrue(start.server.store.sessions.values.any { it.userId == 1 })
    }
}
