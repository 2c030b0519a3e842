package notes

import com.google.gson.JsonObject
import model.ListItemModel

/** Lists a button item under the top bar model, as its entity; the item's action goes along as its "action" object. */
internal fun ListItemModel.addItem(item: ListItemModel) = addEntity(item.toEntity().apply {
    item.action?.let { put("action", JsonObject().apply { addProperty("type", it.type) }) }
})
