package app.context

import android.content.Context

/**
 * The context for strings and resources in code that has no screen of its own. No screen is
 * tracked, so this is the application context of [AppContext].
 */
fun screenOrAppContext(): Context = AppContext.get()
