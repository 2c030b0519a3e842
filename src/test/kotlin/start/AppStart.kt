package start

import actions.ActionDispatcher
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import app.navigation.ActionFactory
import dsl.region
import dsl.viewComponent
import model.ActionModel
import model.ListItemModel
import model.ScreenComponent
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import store.EntityStore
import java.io.File

/**
 * The program's start (see README, "Start"): the server stand-in with a data folder (-Dstart.data,
 * default server-data/example; -Dstart.saas=true for a SaaS build), then LaunchScreenActivity under
 * Robolectric until the screens settle (-Dstart.signin=true then signs the example's user in).
 * -Dstart.open names what to open from there: a screen type, "component:<type>" (a screen holding
 * that component: the data's first one of that type, with its params, else a bare one) or
 * "action:<ActionFactory method without arguments>". Prints the texts of the screen it reached and
 * saves a PNG of it to target/start/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val saas = System.getProperty("start.saas") == "true"
        StartHarness(System.getProperty("start.data") ?: "server-data/example", saas).use { start ->
            start.launch()
            if (System.getProperty("start.signin") == "true") start.signIn()
            System.getProperty("start.open")?.takeIf { it.isNotBlank() }?.let { open ->
                ActionDispatcher.dispatch(start.current, actionFor(open))
                start.settle()
            }
            println("Screen: ${start.current.javaClass.name}")
            start.texts().forEach { println("  $it") }
            println("PNG: ${savePng(start.current).path}")
        }
    }

    private fun actionFor(open: String): ActionModel = when {
        open.startsWith("action:") ->
            ActionFactory::class.java.getMethod(open.removePrefix("action:")).invoke(ActionFactory) as ActionModel
        open.startsWith("component:") -> open.removePrefix("component:").let { type ->
            ActionFactory.nextWrap(ScreenComponent().apply {
                region("content") { storedComponent(type)?.let(::addComponent) ?: viewComponent(type) }
            })
        }
        else -> ActionFactory.plainTypeAction(open)
    }

    /** The first component of [type] on the data's screens, with its params (what a type may need). */
    private fun storedComponent(type: String): ListItemModel? =
        EntityStore.getAll("screen").mapNotNull { EntityStore.findScreen(it.id) }
            .flatMap { screen -> screen.regions.flatMap { it.components() } }
            .firstOrNull { it.type == type }

    private fun savePng(activity: Activity): File {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(
            root.width.takeIf { it > 0 } ?: 1080, root.height.takeIf { it > 0 } ?: 1920, Bitmap.Config.ARGB_8888
        )
        root.draw(Canvas(bitmap))
        val out = File("target/start/${activity.javaClass.simpleName}.png")
        out.parentFile.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return out
    }
}
