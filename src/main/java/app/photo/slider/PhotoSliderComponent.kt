/*
 * Shows a swipeable full-screen pager of photo and video slides, with a caption, a 1-based
 * position counter and bottom controls that change with the current media type. The pager base
 * class drives slide selection and data loading. onSlideSelected and proceedDataFlowChain both end
 * in updateInfo, which wraps the current slide's entity as a MediaItem and rebinds the caption and
 * controls. createBinding must run first, because it sets the lateinit binding and the view mode
 * controller that back handling and the expand and reset calls use. Image slides can be downloaded
 * through DownloadManager after a storage permission request, or shared as a file fetched by
 * Glide.
 */
package app.photo.slider

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableInt
import androidx.databinding.ViewDataBinding
import androidx.viewpager.widget.ViewPager
import app.zalvero.IntentHelper
import app.zalvero.ViewUtils
import app.component2.Component
import app.media2.ImageItem
import app.media2.MediaItem
import app.media2.VideoViewModel
import app.slider.PagerComponent
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import app.bindings.context
import extensions.inflater
import com.bumptech.glide.Glide
import databinding.PhotoSliderBinding
import features.FeatureFlags
import model.ComponentModel
import model.EntityObject
import model.ListItemModel
import res.R
import keyboard.KeyboardHelper
import slide.BaseSlide
import tools.BaseToolsUtils
import viewext.applyText
import views.setVisible
import viewmode.ViewMode
import viewmode.ViewModeController
import viewmode.ViewState
import java.io.File
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Completable
import io.reactivex.CompletableObserver

class PhotoSliderComponent(c: ComponentModel<*, *>, parent: Component?) :
    PagerComponent(
        c,
        parent
    ) {
    lateinit var binding: PhotoSliderBinding
    private lateinit var viewModeController: ViewModeController
    /**
     * Holds the 1-based counter the user sees: a pager opened at initialPosition 0 starts at 1,
     * and onSlideSelected keeps it at position + 1.
     */
    val currentSlide = ObservableInt(initialPosition + 1)
    /**
     * Total slide count, which stays zero until proceedDataFlowChain receives the entities.
     */
    val oTotalSlides = ObservableInt(0)
    public override fun onShow() {
        super.onShow()
        // Rebinds the caption and controls for whichever slide is current when the screen is
        // shown.
        updateInfo()
    }

    override fun createBinding(context: Context, group: ViewGroup?): ViewDataBinding {
        binding = DataBindingUtil.inflate(
            context.inflater,
            R.layout.photo_slider, group, false
        )
        binding.component = this
        // Exposes this component to the layout as its binding variable; the controller is built
        // from the same binding, so both the binding and the controller exist only after this
        // method runs.
        viewModeController = ViewModeController(binding)
        return binding
    }

    override fun onViewShown(v: View) {
        super.onViewShown(v)
        // Hides the host's top bar and keeps the soft keyboard hidden while the slider is visible.
        rootComponent.topBar?.setVisibleState(false)
        getCurrentActivity().window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    /** A slide per photo or video. */
    override fun createComponent(itemObj: ListItemModel): BaseSlide =
        if (itemObj.entity.type in listOf("video", "assetVideo")) VideoSlide(itemObj, this) else PhotoSlide(itemObj, this)

    fun setViewMode(viewMode: ViewMode) {
        viewModeController.setMode(viewMode)
    }

    fun closeScreen() {
        getCurrentActivity().finish()
    }

    public override fun onBackPressed(): Boolean {
        // Back goes to the current slide first; if the slide does not consume it, an expanded view
        // is collapsed and the press is consumed, and only a collapsed view falls through to the
        // pager's default handling.
        val back = currentComponent?.onBackPressed() == true
        if (!back) {
            if (viewModeController.state == ViewState.EXPANDED) {
                viewModeController.state = ViewState.COLLAPSED
                return true
            }
            return super.onBackPressed()
        }
        return back
    }

    protected override fun onSlideSelected(slide: BaseSlide, position: Int) {
        super.onSlideSelected(slide, position)
        // Example: selecting position 4 sets the counter to 5.
        currentSlide.set(position + 1)
        updateInfo()
    }

    fun pausePlayback() {
        val s = currentComponent
        // Only video slides can be paused; photo slides ignore the call.
        if (s is VideoSlide) {
            s.pause()
        }
    }

    fun downloadCurrent() {
        val a = currentAsset
        // Download and share act only on images; a video slide or no current slide does nothing.
        if (a is ImageItem) downloadAsset(a)
    }

    fun expandView() {
        viewModeController.state = ViewState.EXPANDED
    }

    fun resetView() {
        viewModeController.reset()
    }

    override fun findViewPager(binding: ViewDataBinding): ViewPager {
        // Assumes the binding came from createBinding; any other binding type throws
        // ClassCastException here.
        return (binding as PhotoSliderBinding).pager
    }

    private val currentAsset: MediaItem<*>?
        get() {
            // Builds a fresh MediaItem from the current slide's entity on every read, and is null
            // when no slide is current.
            val assetObject = currentComponent?.entity
            if (assetObject != null) {
                return MediaItem.create(assetObject)
            }
            return null
        }

    /**
     * @return True if the caption text needs at least 2 lines of the currently available
     * portrait width, so it gets collapsed to 2 lines with a "more" button.
     */
    private fun fitsOnOneLine(text: String): Boolean {
        val context = binding.context
        // Compares the caption's single-line pixel width with the screen width left after
        // subtracting the padding on both sides.
        val totalHorizontalPadding = context.resources.getDimensionPixelSize(
            R.dimen.photo_slider_bottom_controls_horizontal_padding
        ) * 2
        val fullWidth = KeyboardHelper.getScreenWidth(context)
        val relativeWidth = fullWidth - totalHorizontalPadding
        // The result is true only when the text is at least twice the available width; for
        // example, a 1080 px screen with 24 px padding per side leaves 1032 px, and a caption
        // measuring 2200 px gives about 2.13, so the result is true.
        val widthShare = binding.bottomControls.text.paint.measureText(text) / relativeWidth
        return widthShare >= 2f
    }

    private fun bindAsset(asset: MediaItem<*>) {
        val text = asset.info
        binding.bottomControls.text.applyText(text)
        val fits = fitsOnOneLine(text)
        // A true result caps the caption at 2 lines and shows the more button; otherwise 999 lines
        // leaves the caption effectively uncapped and the button hidden.
        binding.bottomControls.text.maxLines = if (fits) 2 else 999
        binding.bottomControls.moreBtn.setVisible(fits)
        ViewUtils.setLinkColor(
            binding.bottomControls.text,
            null,
            R.color.zalvero_text_color_link_selector
        )
        // Any other MediaItem type leaves the visibility of the controls as it was.
        if (asset is VideoViewModel) {
            showVideoControls(asset)
        } else if (asset is ImageItem) {
            showImageControls()
        }
    }

    private fun showImageControls() {
        binding.bottomControls.videoControls.visibility = View.GONE
        binding.bottomControls.playPauseControl.visibility = View.GONE
        // Share is hidden when the hideShareImage feature flag is on.
        binding.bottomControls.share.setVisible(!FeatureFlags.isEnabled("hideShareImage"))
        binding.bottomControls.download.setVisible(true)
    }

    private fun showVideoControls(f: VideoViewModel) {
        // The video controls and play/pause appear only for INTERNAL sources, and download is
        // always hidden for video. Share visibility is left as the previous slide set it.
        val embeddedVideo = f.isSourceType(MediaItem.SourceType.INTERNAL)
        binding.bottomControls.videoControls.setVisible(embeddedVideo)
        binding.bottomControls.playPauseControl.setVisible(embeddedVideo)
        binding.bottomControls.download.setVisible(false)
    }

    private fun updateInfo() {
        val a = currentAsset
        if (a != null) bindAsset(a)
    }

    protected override fun proceedDataFlowChain(entities: List<EntityObject>): Completable {
        return super.proceedDataFlowChain(entities).andThen { observer: CompletableObserver ->
            oTotalSlides.set(entities.size)
            updateInfo()
            observer.onComplete()
        }
    }

    private fun downloadAsset(asset: ImageItem) {
        // Prefer the asset name, then its positive number, then the image URL.
        val downloadableName = asset.name.takeUnless { it.isBlank() }
            ?: asset.number.takeIf { it > 0 }?.toString()
            ?: asset.imageUrl

        // The permission subscription is passed to addToLifecycle; the grant result goes to
        // startDownload and errors go to error.
        addToLifecycle(
            RxPermissions(getCurrentActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(
                    { granted -> startDownload(this, asset, downloadableName, granted) },
                    { e -> error(e) })
        )
    }

    fun shareCurrent() {
        val a = currentAsset
        if (a is ImageItem) shareAsset(a)
    }

    private fun shareAsset(asset: ImageItem) {
        val activity = getCurrentActivity()
        // Glide fetches the image into a local file and hands it to ImageDownloadTarget, which
        // shares it from the current activity.
        Glide.with(activity).asFile().load(asset.imageUrl)
            .into(ImageDownloadTarget(activity))
    }

    /**
     * Receives the file Glide resolved for the image URL, renames it with a .jpg extension and
     * passes the renamed file to the share intent.
     */
    class ImageDownloadTarget(private val activity: ScreenActivity) : CustomTarget<File>() {
        public override fun onResourceReady(resource: File, transition: Transition<in File>?) {
            // Give the cached file a .jpg extension before sharing it.
            val parent = resource.parentFile
            // Example: a cached file named abc.0 becomes abc.jpg in the same directory.
            val newName = resource.nameWithoutExtension + ".jpg"
            val renamed = File(parent.path, newName)
            resource.renameTo(renamed)
            IntentHelper.shareImage(activity, renamed)
        }

        /**
         * Nothing from the resource is held, so there is nothing to release.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }

    companion object {
        /**
         * Packs the asset list and the index of e for the slider. indexOf yields -1 when e is null
         * or not in the list, and toList hands over a new list rather than the caller's one.
         */
        fun createArgs(assets: List<EntityObject>, e: EntityObject?): ListItemModel {
            val args = ListItemModel()
            args.type = "PHOTOS_SLIDER"

            val position = assets.indexOf(e)
            args.put("position", position)
            args.setAssets(assets.toList())
            return args
        }

        private fun startDownload(
            c: PhotoSliderComponent,
            assetImage: ImageItem, downloadableName: String, granted: Boolean
        ) {
            // A denied permission ends with no action. A granted one enqueues a download into the
            // public Downloads directory under downloadableName, with a notification shown while
            // the download runs and after it completes.
            if (granted) {
                val manager =
                    c.getCurrentActivity().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                manager.enqueue(
                    DownloadManager.Request(BaseToolsUtils.parseUri(assetImage.imageUrl))
                        .setDestinationInExternalPublicDir(
                            Environment.DIRECTORY_DOWNLOADS,
                            downloadableName
                        )
                        .setNotificationVisibility(
                            DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                        )
                )
            }
        }
    }
}
