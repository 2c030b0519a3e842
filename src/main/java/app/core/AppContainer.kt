package app.core

import android.content.Context
import app.context.AppContext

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

    companion object {
        @get:JvmName("instance")
        val instance = AppContainer()

        val holder: AppContainer
            get() = instance

        fun getInstance(): AppContainer = instance
    }
}
