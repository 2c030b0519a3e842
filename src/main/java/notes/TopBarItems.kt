package notes

import model.ListItemModel

/** Lists a button item under the top bar model, as its entity. */
internal fun ListItemModel.addItem(item: ListItemModel) = addEntity(item.toEntity())
