/*
 * Overrides a handful of types with grid and media-specific components and sends every other type
 * to ExtendedComponentFactory. Its table wins for keys both factories know, such as "product",
 * "video", "organization" and "assetGallery".
 */
package app.component3

import app.events.items.BaseListItem
import app.asset.list.AssetGalleryListItem as GalleryListItem
import app.events.items.PhotoListItem
import app.events.items.VideoListItem
import app.productgrid.ProductGridItem
import app.component2.Component
import organizationdetail.OrganizationDetailListItem as OrganizationListItem
import model.ListItemModel

class MainComponentFactory : ComponentFactory() {

    companion object {}

    override fun createFromObj(compObj: ListItemModel, parent: Component?): BaseListItem {
        // Each unmatched model builds a new ExtendedComponentFactory, so its lazily made
        // EventHelper is fresh for every such call rather than shared.
        return when (compObj.type) {
            "organization" -> OrganizationListItem(compObj, parent)
            "product" -> ProductGridItem(compObj, parent!!)
            "image", "assetImage" -> PhotoListItem(compObj, parent)
            "video", "assetVideo" -> VideoListItem(compObj, parent)
            "assetGallery" -> GalleryListItem(compObj, parent)

            else -> ExtendedComponentFactory().createFromObj(compObj, parent)
        }
    }
}
