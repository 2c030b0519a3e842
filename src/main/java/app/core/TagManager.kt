/*
 * Stores per-entity tags in their own preferences file under keys built from entity type, entity
 * id and tag key joined with underscores. Every getter and putter builds its key the same way and
 * delegates to the SettingsBase read, write and remove helpers.
 */
package app.core

import app.zalvero.IntentHelper
import model.EntityObject
import prefs.SettingsBase
import singleton.SingletonHolder
import app.AppInstance

class TagManager(appInstance: AppInstance) :
    SettingsBase(IntentHelper.getSharedPreferences2("tag_manager", appInstance)) {

    private fun buildKey(entityType: String, id: Long, key: String): String {
        // Example: ("event", 42, "liked") gives "event_42_liked".
        return "${entityType}_${id}_$key"
    }

    private fun buildSimpleKey(entityType: String, key: String): String {
        return "${entityType}_$key"
    }

    fun getTagFlag(entityType: String, id: Long, key: String): Boolean {
        // Returns false when the key has never been written.
        return readBoolean(buildKey(entityType, id, key), false)
    }

    fun getTagFlagOrDefault(entityType: String, id: Long, key: String, defValue: Boolean): Boolean {
        return readBoolean(buildKey(entityType, id, key), defValue)
    }

    fun getEntityFlag(entity: EntityObject, tagKey: String, defValue: Boolean): Boolean {
        return getTagFlagOrDefault(entity.getEntityType(), entity.getId().toLong(), tagKey, defValue)
    }

    fun getTagNumber(entityType: String, id: Long, key: String): Int {
        // Returns 0 when the key has never been written.
        return getInt(buildKey(entityType, id, key), 0)
    }

    fun getTagText(entityType: String, id: Long, key: String): String {
        return readString(buildKey(entityType, id, key))
    }

    fun getTagSet(entityType: String, id: Long, key: String): Set<String> {
        return readStringSet(buildKey(entityType, id, key))
    }

    fun removeTag(entityType: String, id: Int, key: String) {
        // Ids arrive as Int here but as Long in the getters; both give the same key, so
        // putTag("event", 42, ...) is read back by getTagFlag("event", 42L, ...).
        removeKey(buildKey(entityType, id.toLong(), key))
    }

    fun putTag(entityType: String, id: Int, key: String, value: Any) {
        write(buildKey(entityType, id.toLong(), key), value)
    }

    fun putEntityTag(entity: EntityObject, tagKey: String, tagValue: Any) {
        // Uses the entity's type and id, so it writes the same key that getEntityFlag reads.
        putTag(entity.getEntityType(), entity.getId(), tagKey, tagValue)
    }

    override fun readStringOrDefault(entityType: String, defValue: String): String? {
        // The key is built with buildSimpleKey from both arguments, so ("event", "title") reads
        // "event_title" with an empty default.
        return super.readStringOrDefault(buildSimpleKey(entityType, defValue), "")
    }

    /**
     * One TagManager per app instance, created through the singleton holder from the constructor.
     */
    companion object : SingletonHolder<TagManager, AppInstance>(::TagManager)
}
