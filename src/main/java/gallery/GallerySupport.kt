package gallery

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import app.asset.upload.AssetLoadProcessVm2
import app.asset.upload.AssetUploadManager
import app.component2.BaseComponent
import app.component2.Component
import app.eventlist.BaseListScreen
import app.media2.MediaItem
import app.media3.MediaPicker
import app.media3.PickResult
import app.navigation.ActionFactory
import app.request.AssetRequest
import app.request.EntityGenerator
import app.zalvero.api.ApiManager
import data.sorting.ChainedComparator
import io.reactivex.Maybe
import model.Action
import model.ActionModel
import model.EntityObject
import model.ListItemModel
import paging.CounterPref
import paging.EntityDataSource

/** The list model this screen was made from. */
internal val BaseListScreen.viewObj: ListItemModel
    get() = getObj()

/** The API client the gallery's media requests go through: the current instance's. */
internal val GalleryListComponent.requestContext: ApiManager
    get() = ApiManager.current()

/** Loads the list again from its source, so entities added to the model show. */
internal fun BaseListScreen.reloadItems() = getDataSource().refresh()

/** Carries out [action] from this component's screen. */
internal fun Component.navigate(action: Action) = dispatchAction(action)

/** A whole-list source of [component]'s entities, generated again by [generator] on each refresh. */
internal fun CounterPref.Companion.create(component: BaseComponent, generator: EntityGenerator): EntityDataSource =
    EntityDataSource(component, null) { generator.generate(Unit) }

/** Orders the loaded entities by [sort]. */
internal fun EntityDataSource.applySorting(sort: ChainedComparator) = setSort(sort)

internal val ActionFactory.instance: ActionFactory
    get() = this

/** Opens [photo] full screen among the photos and videos of [gallery], as its rows show them. */
internal fun ActionFactory.photosAction(photo: EntityObject?, gallery: EntityObject): ActionModel =
    photosAction(photo, gallery.getRelated(*MediaItem.MediaType.IMAGE.types, *MediaItem.MediaType.VIDEO.types))

/** Lets the user pick images from the camera or the gallery. */
internal fun MediaPicker.MediaPickerFactory.pickGeneral(activity: AppCompatActivity): Maybe<out PickResult> =
    pickByName(activity)

/** An uploader that adds each uploaded image to [gallery]. */
internal fun AssetUploadManager.Companion.create(gallery: MediaAsset): AssetUploadManager = createGalleryAsset(gallery)

/** [listener] gets each upload process once its asset has loaded. */
internal fun AssetUploadManager.setOnLoaded(listener: (AssetLoadProcessVm2) -> Unit) {
    onProcessUpdated = listener
}

/** [listener] gets each upload process that failed, with its error. */
internal fun AssetUploadManager.setOnError(listener: (AssetLoadProcessVm2, Throwable) -> Unit) {
    onLoadFailed = listener
}

/** [listener] runs when no upload is left waiting. */
internal fun AssetUploadManager.setOnComplete(listener: () -> Unit) {
    onAllAssetsLoaded = listener
}

/** Queues [files] for upload as assets of [type], one after another. */
internal fun AssetUploadManager.upload(files: List<Uri>, type: AssetRequest.AssetType) = uploadFiles(files, type)
