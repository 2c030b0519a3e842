/*
 * Builds the row for one item in a sectioned list. A SECTION_HEADER entity becomes a header row.
 * Otherwise the entity's model type picks the row: user gives CollectionListItem and event gives
 * EventListItem. A missing model or any other type uses createDefault, which depends on
 * SettingsManager's note-mode setting.
 */
package app.component.factory

import app.component2.Component
import app.events.items.BaseListItem
import app.events.items.CollectionListItem
import app.events.items.DefaultListItem
import app.events.items.EventListItem
import app.events.items.NoteListItem
import model.ComponentModel
import model.ListItemModel
import model.EntityObject as ModelBase
import sectionheader.SectionHeaderComponent
import settings.SettingsManager

object SectionComponentFactory {

    private fun createDefault(obj: ComponentModel<*, *>, parentComponent: Component): BaseListItem {
        return when {
            SettingsManager.instance().isNoteModeEnabled -> NoteListItem(obj, parentComponent)
            else -> DefaultListItem(obj, parentComponent)
        }
    }

    fun create(obj: ListItemModel, parentComponent: Component): BaseListItem {
        val entityObject = obj.entity

        if (entityObject.hasType("SECTION_HEADER")) {
            return SectionHeaderComponent(obj, parentComponent)
        }

        // The elvis return exits early when the entity has no model, so model.type is read only
        // from a non-null model.
        val model: ModelBase = entityObject.model
            ?: return createDefault(obj, parentComponent)
        return when (model.type) {
            "user" -> CollectionListItem(obj, parentComponent)
            "event" -> EventListItem(obj, parentComponent)
            else -> createDefault(obj, parentComponent)
        }
    }
}
