/*
 * Shows entity objects as item views in a list section, either all entities of one type or split
 * into groups with a header each. Each entity becomes a list item through the component factory
 * and is wrapped for holder creation; the items are registered with the parent at construction,
 * and createViews creates and binds one holder per item.
 */
package app.component

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.zalvero.SettingsResolver
import app.component2.BaseComponent
import app.component3.ExtendedComponentFactory
import app.events.items.BaseListItem
import adapter.ItemWrapper
import fe.GroupHeader
import he.HeaderStyle
import model.EntityObject
import md.BaseListSection

class EntityListSection(
  parent: BaseComponent,
  private val entities: List<EntityObject>
) : BaseListSection(parent) {
  companion object Factory {
    fun createForType(parent: BaseComponent, entityType: String): EntityListSection =
      EntityListSection(
        parent,
        parent.session.entities.getEntitiesByType(entityType)
      )

    /**
     * Each map entry gives one GroupedSection whose header title is resolved from the group key,
     * the entity type and the group's size; the groups are kept in map iteration order.
     */
    fun createGrouped(
      parent: BaseComponent,
      entityType: String,
      style: HeaderStyle
    ): SectionGroup {
      val grouped = parent.session.entities.getEntitiesGroupedByType(entityType)
      val sections = grouped.map { entry ->
        val key = entry.key
        val entities = entry.value
        val title = SettingsResolver.resolveEntityValue(key, entityType, entities.size)
        GroupedSection(
          parent,
          GroupHeader(parent, style, title),
          EntityListSection(parent, entities)
        )
      }
      return SectionGroup(parent, sections)
    }
  }

  override fun hasEntities(): Boolean =
    !entities.isEmpty()

  val factory = ExtendedComponentFactory()
  private val items = entities.map { factory.create(it, parentComponent) }.map(::ItemWrapper)

  override fun createViews(ctx: Context, parent: ViewGroup): List<View> =
    items.map { item ->
      item.createHolder(parent).also { item.bindHolder(it, mutableListOf()) }.view
    }

  /**
   * Must stay below the items initialiser, since initialisers and init blocks run in declaration
   * order; the cast throws if the factory returns something that is not a BaseListItem.
   */
  init {
    parent.registerItems(items.map { it.item as BaseListItem })
  }
}
