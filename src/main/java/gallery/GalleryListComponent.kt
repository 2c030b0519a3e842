/*
 * Shows a gallery's media as a four-column staggered grid and lets the user upload picked images
 * to it. Items are paged through a counter-based data source fed by GalleryItemGenerator and are
 * sorted newest first when the gallery asks for date order. The add toolbar option opens the media
 * picker and hands its result to an upload manager built for the gallery. Each loaded asset is
 * appended to the screen model's children before the list reloads, and a progress indicator stays
 * up until the manager completes. The companion builds the list model this screen reads, including
 * the optional add-button override.
 */
package gallery

import grouping.EntityGrouper
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.asset.upload.AssetLoadProcessVm2
import app.asset.upload.AssetUploadManager
import app.component2.Component
import model.EntityObject
import model.ListItemModel
import app.eventlist.BaseListScreen
import app.component3.ExtendedComponentFactory
import app.component3.MainComponentFactory
import groups.ItemGroup
import app.events.items.BaseListItem
import logging.Logger
import gallery.MediaAsset
import app.navigation.ActionFactory
import app.options.FloatingOption
import paging.CounterPref
import paging.DataSource
import permissions.PermissionChecker
import app.media3.ImageFilesResult
import app.media3.MediaPicker as ImagePickerI
import app.request.AssetRequest
import resources.R
import data.sorting.SortFactory
import app.zalvero.ViewUtils
import io.reactivex.android.schedulers.AndroidSchedulers

class GalleryListComponent(
        obj: ListItemModel,
        parent: Component
) : BaseListScreen(obj, parent) {

    /**
     * Lazy, so the MediaAsset is built from the constructor's model entity on first use rather
     * than during construction.
     */
    private val gallery = lazy { MediaAsset(obj.entity) }

    private val galleryVm: MediaAsset
        get() = gallery.value

    private fun launchImagePicker() {
        ImagePickerI.pickGeneral(activity)
        .observeOn(AndroidSchedulers.mainThread())
        .map { it as ImageFilesResult }
        .subscribe({ uploadPickedImages(it) }, { onImagePickError(it) })
        .let { addDisposable(it) }
    }

    private fun showAllImagesUploaded() {
        logError(R.string.all_images_are_uploaded)
    }

    private fun reportError(e: Throwable) {
        showError(e)
    }

    private fun addLoadedAsset(loadProcess: AssetLoadProcessVm2){
        // The let block returns the result of the add, and the also block runs after it, so the
        // reload always sees the new child.
        loadProcess.asset!!.entity
                .let {
                    viewObj.children.add(it)
                }
                .also {
                    reloadItems()
                }
    }

    private fun onImagePickError(it: Throwable) {
        Logger.error(it)
        reportError(it)
    }

    private fun uploadPickedImages(filesResult: ImageFilesResult) {
        // Progress is hidden only in the completion callback, so it stays visible across every
        // file in the batch, including failed ones.
        ViewUtils.showContentProgress()
        AssetUploadManager.create(galleryVm)
                .apply {
                    setOnLoaded(::addLoadedAsset)
                    setOnError { _, err -> reportError(err) }
                    setOnComplete {
                        ViewUtils.hideContentProgress()
                        showAllImagesUploaded()
                        // The manager is cleared once the whole batch has finished.
                        clear()
                    }
                    // Picked entries without a URI are dropped, and all remaining ones go to the
                    // manager in a single image upload call.
                    filesResult.results
                            .mapNotNull { it.uri }
                            .let { upload(it, AssetRequest.AssetType.IMAGE) }
                }
    }

    // An explicit value in the list params takes precedence over the permission check
    private fun shouldShowAddButton(): Boolean {
        // For example, a stored true shows the button even without permission, while a missing
        // value falls through to the "canAddImageToGallery" check on the gallery entity.
        return viewObj.getBooleanParam(OVERRIDE_ADD_BTN_PARAM) ?: run {
            PermissionChecker.isAllowed(galleryVm.entity, "canAddImageToGallery")
        }
    }

    override fun canSelectItem(listItem: BaseListItem): Boolean {
        // Selecting an item opens the photos view for that item within this gallery, and returning
        // true reports the selection as handled.
        navigate(ActionFactory.instance.photosAction(listItem.entity, model.entity))
        return true
    }

    override fun createLoadingFlow(): DataSource {
        return CounterPref.create(
            this,
            generator = GalleryItemGenerator(this)
        ).apply {
            // Only the DATE order adds date-descending sorting, and any other order keeps the
            // generator's order.
            if (galleryVm.sortOrder == MediaAsset.SortOrder.DATE) {
                applySorting(SortFactory.dateDescendingSort())
            }
        }
    }
    override fun createToolbarActions(): List<FloatingOption> {
        return super.createToolbarActions().let { list ->
            val btnAdd = if (shouldShowAddButton()) {
                FloatingOption.create(R.drawable.ic_plus) { launchImagePicker() }
            } else null
            list + listOfNotNull(btnAdd)
        }
    }

    override fun createItemViewModel(itemObj: ListItemModel): BaseListItem {
        // Plain and asset image or video types use the main factory, and every other type uses the
        // extended one.
        return when (itemObj.type) {
            "image",
            "video",
            "assetImage",
            "assetVideo" -> MainComponentFactory().createFromObj(itemObj, this)
            else -> ExtendedComponentFactory().createFromObj(itemObj, this)
        }
    }

    override fun createLayoutManager(ctx: Context): RecyclerView.LayoutManager {
        // The grid uses 4 spans in the screen's orientation.
        return StaggeredGridLayoutManager(4, getOrientation())
    }

    override fun groupEntities(data: List<EntityObject>): List<s9.SectionGroup> {

        return EntityGrouper(activity)
                .group(data)
    }

    companion object {
        private const val OVERRIDE_ADD_BTN_PARAM = "PARAM_OVERRIDE_SHOW_ADD_BUTTON"

        /**
         * A null shouldShowAddButton is still stored under the override key, and
         * shouldShowAddButton then falls back to the permission check when it reads no boolean.
         */
        fun create(gallery: MediaAsset, shouldShowAddButton: Boolean?): ListItemModel {
            return ListItemModel().apply {
                type = "GALLERY_PHOTO_LIST_COMPONENT"
                entity = gallery.entity

                // Children are seeded with the gallery's current images, so the first render has
                // content before any paging.
                children.addAll(gallery.images.map { it.entity })

                putParam(OVERRIDE_ADD_BTN_PARAM, shouldShowAddButton)
            }
        }
    }
}
