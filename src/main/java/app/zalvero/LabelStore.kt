/*
 * Keeps display labels for each entity type in the labels preferences file. resetLabels rebuilds
 * them from project settings, and getLabel reads them back, using count to choose between the
 * singular and plural form. Each key is the entity type followed by a fixed suffix. getCountLabel
 * works apart from this store and resolves a plural resource only for the user type.
 */
package app.zalvero

import android.content.Context
import android.content.SharedPreferences
import base.appContext
import app.project.ProjectInfo
import res.R
import update.SettingValue

object LabelStore {

    private fun saveLabel(entityType : String,label : String) {
        // commit writes synchronously, so the labels can be read as soon as resetLabels returns.
        getPrefs("labels").edit().putString("$entityType${ENTITY_LABEL}",label).commit()
    }

    private fun saveLabelPlural(entityType : String,labelPlural:String){
        getPrefs("labels").edit().putString("$entityType$ENTITY_LABEL_PLURAL",labelPlural).commit()
    }

    private fun saveEntityLabels(setting : SettingValue){
        val label = setting.label
        val plural = setting.labelPlural
        val entityType = setting.entityType
        // Blank values are skipped, which leaves their keys absent so that getLabel returns null
        // for them.
        if (!label.isBlank()) {
            saveLabel(entityType,label)
        }
        if (!plural.isBlank()) {
            saveLabelPlural(entityType,plural)
        }
    }

    fun getCountLabel(type : String?, count : Int) : String {
        var resourceId = 0
        when(type) {
            "user" -> {
                resourceId = R.plurals.participants
            }
        }
        // Any type other than user leaves resourceId at 0 and yields an empty string.
        if (resourceId == 0) {
            return ""
        }
        return appContext().resources.getQuantityString(resourceId,count)
    }

    fun getLabel(entityType : String,count : Int) : String? {
        val pref = getPrefs("labels")
        val labelKey = "$entityType${ENTITY_LABEL}"
        // Only a count of 1 reads the singular key; every other count, including 0 and negative
        // values, falls through to the plural key.
        when(count) {
            1 -> {
                return if (pref.contains(labelKey)) pref.getString(labelKey,null) else null
            }
        }
        // This builds the same key as ENTITY_LABEL_PLURAL, so for the type event both give
        // eventlabelplural.
        val labelPluralKey = "${labelKey}plural"
        return if (pref.contains(labelPluralKey)) pref.getString(labelPluralKey,null)
        else null
    }

    fun resetLabels(instance: ProjectInfo) {
        // Clearing first removes labels for types that are no longer in the settings.
        getPrefs("labels").edit().clear().commit()
        instance.config.entitySettings.labels?.map { saveEntityLabels(it) }
    }

    fun getPrefs(prefFile: String): SharedPreferences {
        return appContext().getSharedPreferences(prefFile, Context.MODE_PRIVATE)
    }

    private const val ENTITY_LABEL = "label"
    private const val ENTITY_LABEL_PLURAL = "labelplural"

}
