package listitems

import app.tree.ExpandInfoStorage
import entitydata.EntityData

/** How a list row shows its entity: whether the row's children are [expanded]. */
data class ComponentSpec(val data: EntityData, val expanded: Boolean) {

    companion object {
        /** The spec of a row, with the expanded state saved for its entity. */
        fun create(data: EntityData): ComponentSpec =
            ComponentSpec(data, ExpandInfoStorage().isExpanded(data.entity))
    }
}
