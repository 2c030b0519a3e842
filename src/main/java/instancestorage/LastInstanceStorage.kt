/*
 * Keeps one ProjectInfo as Gson JSON under a single key in a preferences store named after the
 * class. The object getter and setter convert through JsonConverter and delegate to the raw JSON
 * getter and setter; null is stored as null and read back as null. The companion builds instances
 * through SingletonHolder with the constructor.
 */
package instancestorage

import singleton.SingletonHolder
import prefs.SettingsBase
import app.project.ProjectInfo
import app.AppInstance
import app.zalvero.JsonConverter
import util.PreferencesFactory

class LastInstanceStorage(appInstance: AppInstance) : SettingsBase(PreferencesFactory.create("LastInstanceStorage", appInstance)) {
    fun getLastInstance(): ProjectInfo? {
        val instanceJson = getLastInstanceJson()

        return if (instanceJson == null) {
            null
        } else {
            JsonConverter.gson.fromJson<ProjectInfo>(instanceJson, ProjectInfo::class.java)
        }
    }

    fun getLastInstanceJson(): String? {
        return getString("EXTRA_LAST_INSTANCE")
    }

    fun setLastInstance(value: ProjectInfo?) {
        // Null skips Gson, so clearing writes a null string instead of JSON.
        val instanceJson: String? = if (value == null) {
            null
        } else {
            JsonConverter.gson.toJson(value)
        }

        setLastInstanceJson(instanceJson)
    }

    fun setLastInstanceJson(value: String?) {
        putString("EXTRA_LAST_INSTANCE", value)
    }

    companion object : SingletonHolder<LastInstanceStorage, AppInstance>(::LastInstanceStorage)
}
