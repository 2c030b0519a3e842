/*
 * A read-only list of an event's users, grouped into sections by their relation to the event.
 */
package app.event.participants

import app.component2.Component
import app.eventlist.BaseListScreen
import data.sorting.ParticipantComparator
import model.EntityObject
import model.ListItemModel
import q6.BaseComponent
import app.sections.Section

class ParticipantsListFragment(model: ListItemModel, parent: Component) : BaseListScreen(model, parent) {
    private val event = listItemModel.entity

    /**
     * A new RelationSectionSource is built on each call, using the event this screen was created
     * for.
     */
    override fun groupEntities(data: List<EntityObject>): List<Section> {
        return RelationSectionSource(event).buildSections(data)
    }

    companion object Factory {
        /**
         * The comparator is given the ids of the users already related to the entity. items holds
         * those related users, followed by the value BaseComponent.create returns for the filtered
         * user/list path.
         */
        fun create(entity: EntityObject): ListItemModel {
            val relatedParticipants = entity.getRelated(EntityObject.USER)
            val participantIds = relatedParticipants.map { it.id }

            val list = ListItemModel(entity)
            list.type = "PARTICIPANTS_LIST"
            list.entityListComparator = ParticipantComparator.create(participantIds)
            list.items = (
                relatedParticipants +
                    BaseComponent.create("user/list?${entity.entityKey}=${entity.id}")
                ).toList()
            return list
        }
    }
}
