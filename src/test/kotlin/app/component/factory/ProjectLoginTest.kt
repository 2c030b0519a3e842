/*
 * Signs in through the "sinergy" project's login. After launch, AppContext points at a context
 * whose project_name string reads "sinergy". The auth screen is opened with both flags, then the
 * real application is put back. User "ben" then types a password and logs in, and the session
 * stored on the server must belong to user 2.
 */
package app.component.factory

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.view.View
import app.R
import app.context.AppContext
import app.core.UserSessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.StartHarness
import ui.auth.openAuth
import ui.auth.type
import ui.auth.view

/**
 * In a build for the "sinergy" project, the "auth" component is the project's login (the
 * e-mail-and-password flag is ignored): its username form signs the user in.
 */
@RunWith(RobolectricTestRunner::class)
class ProjectLoginTest {

    @Test
    fun projectLoginSignsIn() = StartHarness("server-data/example").use { start ->
        start.launch()
        val application = RuntimeEnvironment.getApplication()
        AppContext.init(buildFor(application, "sinergy"))
        // The finally block restores the real application even if openAuth throws, so the project
        // override does not carry into later steps or the app's static state.
        val screen = try {
            openAuth(start, "bmLogin" to true, "isUsernameLogin" to true)
        } finally {
            AppContext.init(application)
        }
        // The typing comes after the restore, so only opening the component runs under the
        // overridden project name.
        screen.type("login", "ben")
        screen.type("password", "secret2")
        screen.view<View>("login_btn").performClick()
        start.settle()
        assertTrue(UserSessionManager.current().isLoggedIn())
        // The current access token keys the server's sessions map; a missing session gives null,
        // which fails against 2.
        assertEquals(2, start.server.store.sessions[UserSessionManager.current().accessToken]?.userId)
    }

    /** The app's context as a build whose project_name string is [project]. */
    private fun buildFor(base: Context, project: String): Context {
        // Only getString for R.string.project_name is overridden; every other id and every other
        // lookup falls through to the base resources.
        val res = object : Resources(base.assets, base.resources.displayMetrics, base.resources.configuration) {
            override fun getString(id: Int): String = if (id == R.string.project_name) project else super.getString(id)
        }
        // getApplicationContext returns the wrapper itself, so code that asks it for the
        // application context still gets the overridden resources.
        return object : ContextWrapper(base) {
            override fun getApplicationContext(): Context = this
            override fun getResources(): Resources = res
        }
    }
}
