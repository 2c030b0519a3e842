/*
 * Keeps one ProjectInfo as Gson JSON under a single key in its own preferences store, with the
 * same null handling as the last-instance store. takeTemporaryInstance reads and then clears, so a
 * stored value is returned once and later calls return null until it is set again.
 */
package instancestorage

import singleton.SingletonHolder
import prefs.SettingsBase
import app.project.ProjectInfo
import app.AppInstance
import app.zalvero.JsonConverter
import util.PreferencesFactory

class TemporaryInstanceStorage(appInstance: AppInstance) :
    SettingsBase(PreferencesFactory.create("TemporaryInstanceStorage", appInstance)) {
    fun getTemporaryInstance(): ProjectInfo? {
        val instanceJson = getTemporaryInstanceJson()

        return if (instanceJson == null) {
            null
        } else {
            JsonConverter.gson.fromJson<ProjectInfo>(instanceJson, ProjectInfo::class.java)
        }
    }

    fun getTemporaryInstanceJson(): String? {
        return getString("EXTRA_TEMPORARY_INSTANCE")
    }

    // Returns the stored instance and clears it
    fun takeTemporaryInstance(): ProjectInfo? {
        val instance = getTemporaryInstance()

        // Clearing after the read keeps the value for this call; clearing first would make this
        // always return null.
        setTemporaryInstance(null)

        return instance
    }

    fun setTemporaryInstance(value: ProjectInfo?) {
        val instanceJson: String? = if (value == null) {
            null
        } else {
            JsonConverter.gson.toJson(value)
        }

        setTemporaryInstanceJson(instanceJson)
    }

    fun setTemporaryInstanceJson(value: String?) {
        putString("EXTRA_TEMPORARY_INSTANCE", value)
    }

    companion object : SingletonHolder<TemporaryInstanceStorage, AppInstance>(::TemporaryInstanceStorage)
}
