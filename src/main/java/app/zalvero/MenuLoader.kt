/*
 * Finds the menu screen and the menu entities in DataRepository, using ids held by
 * SettingsManager. createScreen wraps the configured menu screen in a ScreenComponent.
 * getMenuItems collects the menu entities listed on the root screen and falls back to every stored
 * menu entity before sorting.
 */
package app.zalvero

import screen.layout.ScreenComponent
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import data.sorting.SortFactory
import database.ContentModel
import model.EntityObject
import model.ScreenObject
import repository.DataRepository
import settings.RemoteSettings
import settings.SettingsManager

object MenuLoader {
    fun createScreen(screen: ScreenActivity) : ScreenComponent? {
        // Returns null when getCurrentEntity finds no screen for the configured menu screen id.
        val entity = getCurrentEntity() ?: return null
        return ScreenComponent(entity,screen)
    }

    fun getCurrentEntity(): ScreenObject? {
        val screen = SettingsManager.getInstance().getSettingsHolder()
            .menuScreenId
        return DataRepository
            .getScreen(screen)
    }

    fun getMenuItems(): List<EntityObject> {
        val _base = DataRepository
        val store = _base.entityStore
        // Falls back to all stored menu entities when the root screen lists none
        val menu = (_base
            .getScreen(SettingsManager.getInstance().root)
            ?.getChild("content")?.getList("list")
            ?.let {
                // Copies the list items and appends singleItem when present, so both sources are
                // searched for menu content.
                val models = ArrayList<ContentModel>(it.items)
                it.singleItem?.let { item -> models.add(item) }
                models
                    .mapNotNull { it.getContent("content") }
                    .filter { mo -> mo.type == "menu" }
            }?.let {
                // Flattens the entities of every menu content into one list, keeping their order.
                it.fold(ArrayList<EntityObject>()) { acc, v ->
                    acc.addAll(v.entities)
                    acc
                }
            }?.ifEmpty { null }
            ?: store.findByType("menu"))
        // Both sources are sorted with the same entity comparator before they are returned.
        return menu.sortedWith(SortFactory.entityComparator())
    }
}
