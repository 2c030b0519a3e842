package pending

import android.content.Context
import app.context.AppContext
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The queue of one user's favourites not yet registered on the server, kept in shared preferences;
 * user id 0 is the anonymous user. Changes are kept only after [save].
 */
class LocalFavorites private constructor(private val userId: Int, val favorites: MutableSet<PendingEvent>) {

    /** Adds the other queue's entries to this one. */
    fun merge(other: LocalFavorites) {
        favorites.addAll(other.favorites)
    }

    /** Whether the entry was new. */
    fun add(id: Int, type: String): Boolean = favorites.add(PendingEvent(id, type))

    /** Whether the entry was queued. */
    fun remove(id: Int, type: String): Boolean = favorites.remove(PendingEvent(id, type))

    fun save() {
        prefs().edit().putString(key(userId), gson.toJson(favorites.toList())).apply()
    }

    companion object {
        private const val PREFS_NAME = "LocalFavorites"
        private val gson = Gson()
        private val listType = object : TypeToken<List<PendingEvent>>() {}.type

        fun anonymousPending(): LocalFavorites = forUser(0)

        fun forUser(userId: Int): LocalFavorites {
            val stored: List<PendingEvent>? = prefs().getString(key(userId), null)?.let { gson.fromJson(it, listType) }
            return LocalFavorites(userId, stored.orEmpty().toMutableSet())
        }

        private fun key(userId: Int) = "pending_$userId"

        private fun prefs() = AppContext.context().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }
}
