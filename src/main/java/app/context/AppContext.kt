package app.context

import android.content.Context

/**
 * Holds the application context for code that has no context of its own. [init] must run first,
 * at application start.
 */
object AppContext {

    @Volatile
    private var application: Context? = null

    fun init(context: Context) {
        application = context.applicationContext ?: context
    }

    fun get(): Context =
        application ?: throw IllegalStateException("AppContext.init was not called")

    fun getContext(): Context = get()

    fun context(): Context = get()

    fun appContext(): Context = get()

    fun applicationContext(): Context = get()

    fun getInstance(): Context = get()

    fun instance(): Context = get()
}
