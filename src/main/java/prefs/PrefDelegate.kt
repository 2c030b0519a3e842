package prefs

import android.content.Context
import app.context.AppContext
import com.google.gson.Gson
import java.lang.reflect.Type
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept as JSON in the shared-preferences file named [prefName], so it outlives the
 * process. Without a name, or with [persistent] off, the value lives in memory only. Reads return
 * [default] until a value is set.
 */
class PrefDelegate<T>(
    private val type: Type,
    private val default: T,
    private val prefName: String?,
    private val persistent: Boolean
) : ReadWriteProperty<Any?, T> {

    private var cached: T? = null
    private var loaded = false

    private val preferences
        get() = prefName
            ?.takeIf { persistent }
            ?.let { AppContext.appContext().getSharedPreferences(it, Context.MODE_PRIVATE) }

    @Synchronized
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        if (!loaded) {
            val json = preferences?.getString(KEY, null)
            cached = json?.let { gson.fromJson<T>(it, type) } ?: default
            loaded = true
        }
        @Suppress("UNCHECKED_CAST")
        return cached as T
    }

    @Synchronized
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        cached = value
        loaded = true
        preferences?.edit()?.putString(KEY, gson.toJson(value, type))?.apply()
    }

    private companion object {
        const val KEY = "value"
        val gson = Gson()
    }
}
