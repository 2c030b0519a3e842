package start

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import server.StandInServer
import java.io.File

/**
 * The program's start, the way its host runs it: the server stand-in on a free loopback port with a
 * data folder (-Dstart.data, default server-data/example), the app's server setting pointing at it, then
 * LaunchScreenActivity under Robolectric until the screens settle. Prints the texts on the screen it
 * reached and saves a PNG of it to target/start/. Run: see README ("Start").
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val data = File(System.getProperty("start.data") ?: "server-data/example")
        val server = StandInServer(data)
        server.start()
        try {
            val app = RuntimeEnvironment.getApplication()
            // The app's own server setting (the "keys" preferences that keys.json fills at start).
            app.getSharedPreferences("keys", Context.MODE_PRIVATE).edit()
                .putString("DEFAULT_SERVER_URL", server.baseUrl)
                .putString("zalvero_api_key", "start")
                .commit()
            @Suppress("UNCHECKED_CAST")
            val launcher = Class.forName("biz.i20.campuzcore.ui.activity.LaunchScreenActivity") as Class<Activity>
            var activity: Activity = Robolectric.buildActivity(launcher).setup().get()
            val deadline = System.currentTimeMillis() + 20_000
            var quiet = 0
            while (System.currentTimeMillis() < deadline && quiet < 20) {
                shadowOf(Looper.getMainLooper()).idle()
                val next = shadowOf(app).nextStartedActivity
                if (next != null) {
                    @Suppress("UNCHECKED_CAST")
                    val cls = Class.forName(next.component!!.className) as Class<Activity>
                    activity = Robolectric.buildActivity(cls, next).setup().get()
                    quiet = 0
                } else {
                    quiet++
                }
                Thread.sleep(100)
            }
            report(activity)
        } finally {
            server.stop()
        }
    }

    private fun report(activity: Activity) {
        val root = activity.window.decorView
        println("Screen: ${activity.javaClass.name}")
        texts(root).forEach { println("  $it") }
        val width = root.width.takeIf { it > 0 } ?: 1080
        val height = root.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/start/${activity.javaClass.simpleName}.png")
        out.parentFile.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("PNG: ${out.path}")
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
