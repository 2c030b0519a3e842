/*
 * Wraps an EntityObject as a sponsor and reads each field lazily on first access. imageEntity
 * looks up the stored image id through EntityRepository, and socialLinks parses a JSON array with
 * Gson.
 */
package app.ticket

import com.google.gson.Gson
import model.EntityObject
import model.Image
import repository.EntityRepository

class Sponsor(entity: EntityObject): AssetItem<Sponsor>(entity, { Sponsor(it) }) {

    val imageId by lazy { entity.getInt("image") }

    val imageEntity by lazy {
        EntityRepository.findById(imageId)?.let { Image(it) }
    }

    val name by lazy { entity.getString("name") }
    val info by lazy { entity.getString("info") }
    val link by lazy { entity.getString("link") }

    // A missing field falls back to "[]", which parses to an empty list.
    val socialLinksJson by lazy { entity.getStringOrDefault("socialLinks", "[]") }

    val socialLinks by lazy {
        val listType = SocialLinksType().type
        Gson().fromJson<List<ProfileComponent>>(socialLinksJson, listType)
    }
}
