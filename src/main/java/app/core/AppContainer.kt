package app.core

import android.content.Context
import app.context.AppContext
import navigation.Router
import ru.terrakok.cicerone.NavigatorHolder

/**
 * App-wide access to the application context for code that has none of its own; it reads
 * [AppContext], so that has to be initialised first.
 */
class AppContainer private constructor() {

    val context: Context
        @JvmName("context") get() = AppContext.get()

    fun getContext(): Context = context

    val application: Context
        get() = AppContext.get()

    val appContext: Context
        get() = AppContext.get()

    /** The app's one router; screens attach their navigator to it through [navigatorHolder]. */
    val router: Router = Router()

    val navigatorHolder: NavigatorHolder
        get() = router

    companion object {
        @get:JvmName("instance")
        val instance = AppContainer()

        val holder: AppContainer
            get() = instance

        fun getInstance(): AppContainer = instance

        fun get(): AppContainer = instance
    }
}
