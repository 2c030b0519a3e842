package app.context

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import androidx.annotation.DrawableRes
import base.AppComponent
import base.appComponent
import com.bumptech.glide.RequestBuilder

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

    fun app(): AppComponent = appComponent()

    fun getInstance(): AppComponent = app()

    fun instance(): AppComponent = app()

    /**
     * Loads a vector drawable resource into [builder] as a drawable, which Glide cannot decode
     * from the resource id.
     */
    fun <T> loadVector(builder: RequestBuilder<T>, @DrawableRes resId: Int): RequestBuilder<T> =
        builder.load(AppCompatResources.getDrawable(get(), resId))
}
