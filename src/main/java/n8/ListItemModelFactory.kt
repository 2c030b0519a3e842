package n8

import model.EntityObject
import model.ListItemModel

object ListItemModelFactory {
    /**
     * A list model whose entities are [entities]; the first of [viewModels] gives the model's own
     * fields (name, type and the like).
     */
    fun create(entities: List<EntityObject>, viewModels: List<EntityObject>): ListItemModel =
        ListItemModel(viewModels.firstOrNull()).apply {
            this.entities = entities.toMutableList()
        }
}
