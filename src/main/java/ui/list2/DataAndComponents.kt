package ui.list2

import app.events.items.BaseListItem
import model.EntityObject
import state.LoadState

/** The ungrouped entities of a list and the items built from their grouped form. */
class DataAndComponents(
    override val entities: List<EntityObject>,
    val components: List<BaseListItem>
) : LoadState.Items
