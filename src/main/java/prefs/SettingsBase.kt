/*
 * Wraps one SharedPreferences file: the typed getters read it directly, every write goes through
 * put, and most other public methods just forward to those. The protected delegate helpers pair a
 * reader with put through pref, so a subclass property reads the file on each get and writes it on
 * each set, with no cached copy. Writes are queued with apply, so later reads in the process see
 * them at once while the disk write finishes in the background.
 */
package prefs

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Typed access to one SharedPreferences file, plus delegated-property helpers for subclasses.
 *
 * Storage rule shared by [put], [setRawValue] and the readers: a null value removes the key;
 * Boolean, Int, Long, Float and String are stored as such; a collection of numbers is stored as
 * comma-joined text ("3,5"); any other collection is stored as a string set. The list and set
 * readers accept either form, so an empty collection (stored as an empty set) reads back empty.
 */
open class SettingsBase(private val preferences: SharedPreferences) {

    fun prefs(): SharedPreferences = preferences

    fun getKeys(): Set<String> = preferences.all.keys

    fun contains(key: String): Boolean = preferences.contains(key)

    /**
     * The key must be absent or hold a String; SharedPreferences throws ClassCastException for any
     * other stored type, such as a string set written by put.
     */
    fun getString(key: String, default: String = ""): String =
        preferences.getString(key, default) ?: default

    fun getInt(key: String, default: Int = 0): Int = preferences.getInt(key, default)

    fun getLong(key: String, default: Long = 0L): Long = preferences.getLong(key, default)

    fun getBoolean(key: String, default: Boolean = false): Boolean = preferences.getBoolean(key, default)

    /**
     * Each Long is narrowed with toInt, so a stored 4294967301 reads back as 5.
     */
    fun getIntList(key: String): List<Int> = readNumbers(key).map { it.toInt() }

    fun getLongList(key: String): List<Long> = readNumbers(key)

    fun readIntList(key: String): List<Int> = getIntList(key)

    fun writeList(key: String, values: List<Number>) = put(key, values)

    /**
     * Unlike the typed getters, this reads the raw map, so any stored type works: a set is turned
     * into strings, and anything else is split on commas, so "3,5" gives {"3","5"} and an Int 7
     * gives {"7"}. The default is used only when the key is absent.
     */
    fun getStringSet(key: String, default: Set<String> = emptySet()): Set<String> =
        when (val value = preferences.all[key]) {
            null -> default
            is Set<*> -> value.map { it.toString() }.toSet()
            else -> value.toString().split(",").filter { it.isNotEmpty() }.toSet()
        }

    fun putString(key: String, value: String?) = put(key, value)

    fun putInt(key: String, value: Int) = put(key, value)

    fun putLong(key: String, value: Long) = put(key, value)

    fun putBoolean(key: String, value: Boolean) = put(key, value)

    /**
     * Every write method and delegate setter ends here, so the storage rule in the class comment
     * is applied in one place.
     */
    fun put(key: String, value: Any?) {
        val editor = preferences.edit()
        when (value) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is String -> editor.putString(key, value)
            is Collection<*> ->
                if (value.isNotEmpty() && value.all { it is Number }) {
                    editor.putString(key, value.joinToString(","))
                } else {
                    editor.putStringSet(key, value.map { it.toString() }.toSet())
                }
            else -> editor.putString(key, value.toString())
        }
        // apply updates the in-memory map at once and writes the file asynchronously, returning no
        // success result.
        editor.apply()
    }

    fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }

    fun clear() {
        preferences.edit().clear().apply()
    }

    open fun clearAll() = clear()

    fun setBoolean(key: String, value: Boolean) = put(key, value)

    /**
     * A null [value] removes [key].
     */
    @JvmName("setNullableBoolean")
    fun setBoolean(key: String, value: Boolean?) = put(key, value)

    /**
     * The stored strings under [key] (a string set or comma-joined text); empty when absent.
     */
    fun getStringList(key: String): List<String> = getStringSet(key).toList()

    /**
     * Writes [value] under [key] without going through a delegate; see the class comment for how
     * each type is stored.
     */
    fun setRawValue(key: String, value: Any?) = put(key, value)

    /**
     * The stored value as text, or null when the key is absent.
     */
    fun getRawValue(key: String): String? = preferences.all[key]?.toString()

    fun getRawValueOr(key: String, default: String): String = getRawValue(key) ?: default

    fun getStoredString(key: String): String? = getRawValue(key)

    fun hasSetting(key: String): Boolean = contains(key)

    fun setValue(key: String, value: Any?) = put(key, value)

    fun removeSetting(key: String) = remove(key)

    fun readBoolean(key: String, default: Boolean): Boolean = getBoolean(key, default)

    fun readString(key: String): String = getString(key)

    fun readStringSet(key: String): Set<String> = getStringSet(key)

    fun removeKey(key: String) = remove(key)

    fun write(key: String, value: Any?) = put(key, value)

    open fun readStringOrDefault(key: String, default: String): String? = getRawValue(key) ?: default

    protected fun booleanPref(key: String, default: Boolean = false): ReadWriteProperty<Any, Boolean> =
        pref({ getBoolean(key, default) }, { put(key, it) })

    protected fun intPref(key: String, default: Int = 0): ReadWriteProperty<Any, Int> =
        pref({ getInt(key, default) }, { put(key, it) })

    protected fun longPref(key: String, default: Long = 0L): ReadWriteProperty<Any, Long> =
        pref({ getLong(key, default) }, { put(key, it) })

    protected fun stringPref(key: String, default: String = ""): ReadWriteProperty<Any, String> =
        pref({ getString(key, default) }, { put(key, it) })

    /**
     * Reads SharedPreferences directly so an absent key yields the given default, which may be
     * null; assigning null removes the key through put.
     */
    protected fun nullableStringPref(key: String, default: String? = null): ReadWriteProperty<Any, String?> =
        pref({ preferences.getString(key, default) }, { put(key, it) })

    /**
     * contains separates an absent key, read as null, from a stored 0; assigning null removes the
     * key.
     */
    protected fun nullableIntPref(key: String): ReadWriteProperty<Any, Int?> =
        pref({ if (preferences.contains(key)) preferences.getInt(key, 0) else null }, { put(key, it) })

    protected fun intListPref(key: String): ReadWriteProperty<Any, List<Int>> =
        pref({ getIntList(key) }, { put(key, it) })

    protected fun longListPref(key: String): ReadWriteProperty<Any, List<Long>> =
        pref({ getLongList(key) }, { put(key, it) })

    protected fun stringSetPref(key: String, default: Set<String> = emptySet()): ReadWriteProperty<Any, Set<String>> =
        pref({ getStringSet(key, default) }, { put(key, it) })

    protected fun stringSetting(key: String): ReadWriteProperty<Any, String> = stringPref(key)

    protected fun stringSettingWithDefault(key: String, default: String): ReadWriteProperty<Any, String> =
        stringPref(key, default)

    protected fun intSetting(key: String, default: Int = 0): ReadWriteProperty<Any, Int> = intPref(key, default)

    protected fun intListSetting(key: String): ReadWriteProperty<Any, List<Int>> = intListPref(key)

    protected fun nullableIntSetting(key: String): ReadWriteProperty<Any, Int?> = nullableIntPref(key)

    protected fun booleanSetting(key: String, default: Boolean = false): ReadWriteProperty<Any, Boolean> =
        booleanPref(key, default)

    /**
     * Accepts each stored form: a set keeps only entries that parse, so {"3","x"} gives [3], in
     * the set's iteration order; a single Number gives one element; text is split on commas and
     * trimmed, so "3, 5" gives [3, 5] and an empty string gives []. An absent key gives [].
     */
    private fun readNumbers(key: String): List<Long> =
        when (val value = preferences.all[key]) {
            null -> emptyList()
            is Set<*> -> value.mapNotNull { it.toString().toLongOrNull() }
            is Number -> listOf(value.toLong())
            else -> value.toString().split(",").mapNotNull { it.trim().toLongOrNull() }
        }

    /**
     * The returned delegate ignores thisRef and the property name; the key captured in read and
     * write decides where the value lives.
     */
    private fun <T> pref(read: () -> T, write: (T) -> Unit): ReadWriteProperty<Any, T> =
        object : ReadWriteProperty<Any, T> {
            override fun getValue(thisRef: Any, property: KProperty<*>): T = read()

            override fun setValue(thisRef: Any, property: KProperty<*>, value: T) = write(value)
        }
}
