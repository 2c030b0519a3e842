/*
 * Checks that a call refused for an expired access token is retried after a refresh. The test
 * signs in, rewrites the server session so its token counts as expired, then dispatches the
 * mySchedule action, which has to reach the server.
 */
package net.landevex

import actions.ActionDispatcher
import app.core.UserSessionManager
import app.navigation.ActionFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.DataStore
import start.StartHarness

/** A call refused for an expired access token gets fresh tokens with the refresh token and goes through. */
@RunWith(RobolectricTestRunner::class)
class TokenRefreshTest {

    @Test
    fun expiredAccessTokenIsRefreshed() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.signIn()
        val expired = UserSessionManager.current().accessToken
        val sessions = start.server.store.sessions
        // Keeps the session's user and refresh token but sets its third value to 0, which the test
        // relies on to expire the access token.
        sessions[expired] = sessions[expired]!!.let { DataStore.Session(it.userId, it.refreshToken, 0) }
        ActionDispatcher.dispatch(start.current, ActionFactory.plainTypeAction("mySchedule"))
        start.settle()
        val fresh = UserSessionManager.current().accessToken
        assertNotEquals(expired, fresh)
        // The new token maps to a server session for user 1, the signed-in user.
        assertEquals(1, sessions[fresh]?.userId)
    }
}
