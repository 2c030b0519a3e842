package assets

import store.EntityStore

/** Finds the address of a stored asset (an image, a file...) by its type and id. */
object AssetStore {

    fun instance(): AssetStore = this

    /** The asset's "imageUrl", else its "url"; null when no such asset is stored or it has neither. */
    fun url(type: String, id: Int): String? {
        val asset = EntityStore.find(type, id) ?: return null
        return asset.getString("imageUrl").ifBlank { asset.getString("url") }.ifBlank { null }
    }
}
