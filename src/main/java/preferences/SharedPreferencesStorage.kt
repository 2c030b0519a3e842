package preferences

import android.content.Context
import android.content.SharedPreferences
import app.context.AppContext
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Base for objects whose properties live in their own shared-preferences file, named after the
 * subclass. Each property is stored under its own name; reads return the given default until a
 * value has been written. The file is opened on first access, so subclasses may be created before
 * [AppContext] is set up.
 */
abstract class SharedPreferencesStorage(private val name: String? = null) {

    protected val preferences: SharedPreferences by lazy {
        AppContext.appContext().getSharedPreferences(name ?: javaClass.simpleName, Context.MODE_PRIVATE)
    }

    protected fun stringPreference(default: String): ReadWriteProperty<Any?, String> =
        object : ReadWriteProperty<Any?, String> {
            override fun getValue(thisRef: Any?, property: KProperty<*>): String =
                preferences.getString(property.name, default) ?: default

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
                preferences.edit().putString(property.name, value).apply()
            }
        }

    protected fun longPreference(default: Long): ReadWriteProperty<Any?, Long> =
        object : ReadWriteProperty<Any?, Long> {
            override fun getValue(thisRef: Any?, property: KProperty<*>): Long =
                preferences.getLong(property.name, default)

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: Long) {
                preferences.edit().putLong(property.name, value).apply()
            }
        }
}
