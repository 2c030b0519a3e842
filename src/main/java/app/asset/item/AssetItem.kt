package app.asset.item

import model.EntityObject

/** An image asset of an entity: its picture and its name. */
class AssetItem(val entity: EntityObject) {

    /** The "imageUrl", else the "previewUrl"; "" with neither. */
    val imageUrl: String
        get() = entity.getString("imageUrl").ifBlank { entity.getString("previewUrl") }

    val name: String
        get() = entity.getString("name")
}
