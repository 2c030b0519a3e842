package base

import android.content.Context
import app.context.AppContext

/**
 * App-wide objects for code that has no context of its own. Both read [AppContext], so its init
 * must have run.
 */
class AppComponent(private val context: Context) {

    fun buildInfo(): BuildInfo = BuildInfo(context)
}

fun appContext(): Context = AppContext.get()

fun appComponent(): AppComponent = AppComponent(appContext())
