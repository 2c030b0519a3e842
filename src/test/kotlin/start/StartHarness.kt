package start

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import actions.ActionDispatcher
import androidx.recyclerview.widget.RecyclerView
import app.core.UserAuthorizationService
import app.navigation.ActionFactory
import app.auth.AuthRequest
import dsl.region
import dsl.viewComponent
import model.ScreenComponent
import model.ViewComponent
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import java.io.File

/**
 * Starts the program the way its host does: the server stand-in on a free loopback port with a
 * data folder, the app's own server setting (the "keys" preferences that keys.json fills) pointing
 * at it (as a SaaS build, that lists the server's instances, when [saas]), then LaunchScreenActivity,
 * following every activity it starts until the screens settle.
 */
class StartHarness(dataFolder: String, private val saas: Boolean = false) : AutoCloseable {

    val server = StandInServer(File(dataFolder))

    /** The activity in front after the last [settle]. */
    lateinit var current: Activity
        private set

    init {
        server.start()
        applyKeys()
    }

    /**
     * Writes the keys a build's keys.json would hold for this run into the "keys" preferences;
     * again after a logout, which reloads them from the packaged keys.json.
     */
    fun applyKeys() {
        RuntimeEnvironment.getApplication().getSharedPreferences("keys", Context.MODE_PRIVATE).edit()
            .putString("DEFAULT_SERVER_URL", server.baseUrl)
            .putString("zalvero_api_key", "start")
            .putBoolean("PREF_IS_SAAS", saas)
            .commit()
    }

    /** Launches the start activity and runs until the screens settle; returns the one in front. */
    fun launch(): Activity {
        // The process lifecycle (is the app in front?) starts from its manifest provider, which Robolectric creates on first use.
        RuntimeEnvironment.getApplication().contentResolver.acquireContentProviderClient("biz.i20.campuzcore.lifecycle-process")!!.close()
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName("biz.i20.campuzcore.ui.activity.LaunchScreenActivity") as Class<Activity>
        current = Robolectric.buildActivity(launcher).setup().get()
        return settle()
    }

    /** Runs the main looper, starting each activity that was started, until nothing changes. */
    fun settle(timeoutMs: Long = 20_000): Activity {
        val app = RuntimeEnvironment.getApplication()
        val deadline = System.currentTimeMillis() + timeoutMs
        var quiet = 0
        while (System.currentTimeMillis() < deadline && quiet < 20) {
            shadowOf(Looper.getMainLooper()).idle()
            // An intent for another app (camera, browser) has no component of ours: it is left.
            val next = shadowOf(app).nextStartedActivity
            if (next?.component != null) {
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(next.component!!.className) as Class<Activity>
                current = Robolectric.buildActivity(cls, next).setup().get()
                quiet = 0
            } else {
                quiet++
            }
            Thread.sleep(100)
        }
        return current
    }

    /**
     * Repeats [attempt] and settles until [done] holds, up to [timeoutMs]: for replies that arrive
     * asynchronously, or an action that counts only once something it needs has been fetched.
     */
    fun retryUntil(done: () -> Boolean, timeoutMs: Long = 60_000, attempt: () -> Unit = {}) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < deadline) {
            attempt()
            settle(2_000)
        }
    }

    /** Signs the example's user (anna@example.org) in through the app's own service. */
    fun signIn(): Activity {
        UserAuthorizationService().authorize(AuthRequest.byEmail("anna@example.org", "secret1")).blockingAwait()
        return settle()
    }

    /** Opens a screen holding one component of [type] (set up by [setup]) and settles on it. */
    fun open(type: String, setup: ViewComponent.() -> Unit = {}): Activity {
        ActionDispatcher.dispatch(current, ActionFactory.nextWrap(ScreenComponent().apply {
            region("content") { viewComponent(type, setup) }
        }))
        return settle()
    }

    /** The view with id [name] on the activity in front. */
    fun <T : View> view(name: String): T = current.findViewById(current.resources.getIdentifier(name, "id", current.packageName))

    /** The visible texts of the activity in front, in view order. */
    fun texts(): List<String> = texts(current.window.decorView)

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    override fun close() {
        server.stop()
    }
}

/** [view] and every view under it, depth first. */
fun views(view: View): List<View> =
    listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

/** The first list under [view], depth first. */
fun firstList(view: View): RecyclerView? = views(view).filterIsInstance<RecyclerView>().firstOrNull()
