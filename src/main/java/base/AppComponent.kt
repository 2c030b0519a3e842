package base

import android.content.Context
import android.content.ContextWrapper
import app.context.AppContext

/**
 * App-wide objects for code that has no context of its own; it is also the application context
 * itself. Both read [AppContext], so its init must have run.
 */
class AppComponent(private val context: Context) : ContextWrapper(context) {

    fun buildInfo(): BuildInfo = BuildInfo(context)

    fun flavor(): Flavor = Flavor.DEFAULT

    val config: AssetsConfig
        get() = AssetsConfig(flavor().directory())
}

fun appContext(): Context = AppContext.get()

fun appComponent(): AppComponent = AppComponent(appContext())
