/*
 * Stores per-user bookmark and favorite flags for entities in a preferences file named after the
 * user id. Each flag is a boolean under a key built from the entity type, id and tag, and
 * getEntitiesByTag recovers type and id pairs by parsing those keys.
 */
package app.core

import model.EntityObject
import app.AppInstance
import prefs.SettingsBase
import singleton.TwoArgSingletonHolder
import app.zalvero.IntentHelper

class UserTagManager(userId: Int, appInstance: AppInstance) :
    SettingsBase(
        IntentHelper.getSharedPreferences2(
            "UserTagManager_$userId",
            appInstance
        )
    ) {

    private fun buildKey(type: String, entityId: Long, tag: String): String {
        return "${type}_${entityId}_${tag}"
    }

    fun getBookmarked(): List<Pair<String, Int>> = getEntitiesByTag("BOOKMARKED")

    fun getFavorites(): List<Pair<String, Int>> = getEntitiesByTag("FAVORITE")

    fun isBookmarked(entity: EntityObject): Boolean = isEntityBookmarked(entity.id, entity.type)

    fun isFavorite(entity: EntityObject): Boolean = isEntityFavorite(entity.id, entity.type)

    fun isEntityBookmarked(entityId: Int, entityType: String): Boolean =
        getBoolean(buildKey(entityType, entityId.toLong(), "BOOKMARKED"), false)

    fun isEntityFavorite(entityId: Int, entityType: String): Boolean =
        getBoolean(buildKey(entityType, entityId.toLong(), "FAVORITE"), false)

    fun setBookmarked(entity: EntityObject, bookmarked: Boolean) {
        setEntityBookmarked(entity.id, entity.type, bookmarked)
    }

    fun setFavorite(entity: EntityObject, favorite: Boolean) {
        setEntityFavorite(entity.id, entity.type, favorite)
    }

    fun setEntityBookmarked(entityId: Int, entityType: String, bookmarked: Boolean) {
        val key = buildKey(entityType, entityId.toLong(), "BOOKMARKED")
        // Unsetting passes null rather than false, because getEntitiesByTag lists keys by their
        // presence, not by their value.
        setBoolean(key, if (bookmarked) true else null)
    }

    fun setEntityFavorite(entityId: Int, entityType: String, favorite: Boolean) {
        val key = buildKey(entityType, entityId.toLong(), "FAVORITE")
        setBoolean(key, if (favorite) true else null)
    }

    // Stored keys have the form <type>_<id>_<tag>
    fun getEntitiesByTag(tag: String): List<Pair<String, Int>> = prefs().all.keys
        .filter { it.contains(tag) }
        .mapNotNull { key ->
            val segments = key.split("_")
            // For example, post_42_FAVORITE splits into post, 42 and FAVORITE, which gives the
            // pair (post, 42).
            val type = segments.getOrNull(0)
            val id = segments.getOrNull(1)?.toIntOrNull()
            // Keys with a blank type, a non-numeric id or an id of 0 are dropped.
            if (!type.isNullOrBlank() && id != null && id != 0) {
                type to id
            } else {
                null
            }
        }

    /**
     * Instances are obtained through TwoArgSingletonHolder from a user id and an AppInstance.
     */
    companion object : TwoArgSingletonHolder<UserTagManager>(UserTagManagerCtor)
}
