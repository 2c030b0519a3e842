/*
 * Stores tree node expand flags as preference booleans scoped to the current server, keyed by
 * entity type and id, e.g. type 2 and id 15 give "PREF_TYPE_2_ID_15".
 */
package app.tree

import app.zalvero.PrefsProvider
import model.EntityObject
import prefs.SettingsBase
import biz.i20.campuzcore.saas.ZalveroServerInfoStorage

class ExpandInfoStorage : SettingsBase(PrefsProvider.forServer("EntityTreeExpandInfoStorage", ZalveroServerInfoStorage.currentServer())) {
    private fun  EntityObject.prefKey() = "PREF_TYPE_${entityType}_ID_${entityId}"

    fun isExpanded(entity: EntityObject) =
            getBoolean(entity.prefKey())

    fun setExpanded(entity: EntityObject, isExpanded: Boolean) {
        putBoolean(entity.prefKey(), isExpanded)
    }
}
