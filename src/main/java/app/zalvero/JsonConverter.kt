package app.zalvero

import android.content.Context
import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * The app's one Gson instance, and lookups of resource ids by name.
 */
object JsonConverter {

    val gson: Gson = Gson()

    fun <T> fromJson(json: String?, cls: Class<T>): T = gson.fromJson(json, cls)

    fun <T> fromJson(json: String?, type: Type): T = gson.fromJson(json, type)

    fun toJson(value: Any?): String = gson.toJson(value)

    /**
     * 0 when the app has no resource of that type and name.
     */
    fun getResourceId(context: Context, type: String, name: String): Int =
        context.resources.getIdentifier(name, type, context.packageName)

    fun getDrawableResourceId(context: Context, name: String): Int =
        getResourceId(context, "drawable", name)
}
