/*
 * Pages gallery media by wrapping another entity generator that is chosen once at construction.
 * Each batch it emits is first related to the gallery entity, and then the parent screen's entity
 * is updated. hasMore and generate delegate straight to the inner generator, so all paging state
 * lives there.
 */
package gallery

import model.EntityObject
import generator.AssetMediaGenerator
import generator.DefaultEntityGenerator
import app.request.EntityGenerator
import io.reactivex.Observable
import gallery.MediaAsset

class GalleryItemGenerator(private val parent: GalleryListComponent) : EntityGenerator {

    private val gallery = MediaAsset(parent.viewObj.entity)
    /**
     * Property initializers run in declaration order, and createGenerator reads gallery, so this
     * field must stay below gallery.
     */
    private val innerGenerator = createGenerator()

    // Galleries backed by an asset source load their media from the assets endpoint
    private fun createGenerator(): EntityGenerator {
        var source = gallery.sourceId
        // For example, a sourceId of 12 builds the path "assets/12/media", while 0 or a negative
        // id falls back to the default generator over the parent's view object.
        return if (source > 0) AssetMediaGenerator(
            "assets/$source/media",
            parent.requestContext
        ) else DefaultEntityGenerator(parent.viewObj)
    }

    private fun relateImagesWithGallery(list: List<EntityObject>) {
        list.forEach {
            it.relateTo(gallery.entity)
        }
    }

    private fun refreshEntity(list: List<EntityObject>) {
        parent.viewObj
            .entity
            .update()
    }

    override fun hasMore(): Boolean {
        return innerGenerator.hasMore()
    }

    override fun generate(params: Unit): Observable<List<EntityObject>> {
        // The batch is related to the gallery before the entity update runs, and both run before
        // subscribers receive the list.
        return innerGenerator.generate(params)
            .doOnNext(::relateImagesWithGallery)
            .doOnNext(::refreshEntity)
    }
}
