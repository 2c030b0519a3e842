package app.context

import android.content.Context

/** The application context, for code that has no context of its own. */
fun getAppContext(): Context = AppContext.get()
