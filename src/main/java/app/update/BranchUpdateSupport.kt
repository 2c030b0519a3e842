package app.update

import app.core.ActivityNavigator
import app.zalvero.getIdOrNull
import app.zalvero.getTypeOrNull
import core.ScreenManager
import entities.EntityRegistry
import instance.diff.InstanceContentDiff
import mapping.EventMapper

/**
 * Applies a content diff to the stored entities: created and updated entities are parsed and
 * stored, deleted ones removed. Entries without an id or type are skipped.
 */
internal fun EventMapper.parseDiff(diff: InstanceContentDiff) {
    (diff.toCreate + diff.toUpdate).forEach { json ->
        val type = json.getTypeOrNull() ?: return@forEach
        parse(type, json)
    }
    diff.toDelete.forEach { json ->
        val type = json.getTypeOrNull() ?: return@forEach
        val id = json.getIdOrNull() ?: return@forEach
        EntityRegistry.get().remove(type, id)
    }
}

/** Brings the open screens up to date with [diff]: changed screens reload, removed ones close. */
internal fun ScreenManager.updateDiff(diff: InstanceContentDiff) {
    ActivityNavigator.applyScreenDiff(diff)
}
