/*
 * Runs an image pick as one Rx chain: show a dialog menu, turn the tapped item into a
 * MediaPickAction, request that action's permissions, then hand the action to an
 * ImageActionHandler. Dialog callbacks complete a SingleEmitter, and disposing the chain dismisses
 * the dialog. pickCamera and pickGallery are separate entry points that call RxPaparazzo directly
 * and wrap the one resulting file together with its file Uri.
 */
package app.media3

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import app.media.actions.ImageActionHandler
import app.ui.menu.DialogMenu
import com.miguelbcr.ui.rx_paparazzo2.RxPaparazzo
import com.miguelbcr.ui.rx_paparazzo2.entities.PermissionDeniedException
import com.miguelbcr.ui.rx_paparazzo2.entities.Options
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.io.File

class ImagePickerFlow(private val activity: AppCompatActivity) : MediaPicker {



    /**
     * Each step runs only after the previous one emits. A denied grant throws in resolveGranted,
     * and that error, like any other in the chain, goes to PickErrorHandler before it reaches the
     * subscriber.
     */
    override fun pick2(dialog: DialogMenu, imagePickResolver: ImageActionHandler): Maybe<out PickResult> {
        return Single.create<MediaPickAction> { source -> bindCameraMenu(dialog, this, source) }
                .flatMap { action -> requestActionPermission(this, action) }
                .flatMapMaybe { actionGrant -> resolveGranted(imagePickResolver, actionGrant) }
                .doOnError { error -> PickErrorHandler.handleError(error) }
    }

    fun pickCamera(): Maybe<ImageFilesResult> {
        // Default Options, used only for the crop step.
        val options = Options()

        // take(1).singleOrError() keeps only the first emission, and an empty stream becomes an
        // error. The mapped File is then wrapped with a file Uri.
        return RxPaparazzo.single(activity)
                .crop(options)
                .usingCamera()
                .take(1)
                .singleOrError()
                .flatMapMaybe { ResultFileMapper.mapToFile(it) }
                .map { wrapCameraFile(it) }
    }

    private fun wrapCameraFile(it: File): ImageFilesResult {
        return ImageFilesResult(listOf(ImageFilesResult.ImageFileResult(file = it, uri = Uri.fromFile(it))))
    }

     /**
      * Works like pickCamera, but reads from the gallery and has no crop step.
      */
     fun pickGallery(): Maybe<ImageFilesResult> {

        return RxPaparazzo.single(activity)
                .usingGallery()
                .take(1)
                .singleOrError()
                .flatMapMaybe { ResultFileMapper.mapToFile(it) }
                .map { wrapGalleryFile(it) }
    }

    private fun wrapGalleryFile(it: File): ImageFilesResult {
        return ImageFilesResult(listOf(ImageFilesResult.ImageFileResult(file = it, uri = Uri.fromFile(it))))
    }

    /**
     * The first item tap completes the Single. A tag that is not a String, or that is an unknown
     * name, resolves to GALLERY through fromMachineName.
     */
    private fun bindCameraMenu(dialog: DialogMenu, flow: ImagePickerFlow, source: SingleEmitter<MediaPickAction>) {
        dialog.setOnMenuItemSelectAction { item ->
            val action = MediaPickAction.fromMachineName(item.tag as? String)
            source.onSuccess(action)
        }
        // This is set before show, so disposing the subscription dismisses the dialog instead of
        // leaving it on screen.
        source.setCancellable { dismissDialog(dialog) }
        dialog.show(flow.activity.supportFragmentManager, null)
    }

    private fun dismissDialog(dialog: DialogMenu) {
        dialog.dismiss()
    }

    private fun requestActionPermission(flow: ImagePickerFlow, action: MediaPickAction): Single<ActionGrant> {
        return ImagePickerUtils.requestPermissionsFor(flow.activity, action)
                .map { granted -> grantAction(action, granted) }
    }

    private fun grantAction(action: MediaPickAction, granted: Boolean): ActionGrant {
        return ActionGrant(action, granted)
    }

    /**
     * A throw inside flatMapMaybe becomes an error signal on the chain, which PickErrorHandler
     * reports as missing permissions.
     */
    private fun resolveGranted(imagePickResolver: ImageActionHandler, actionGrant: ActionGrant): Maybe<out PickResult> {
        val action: MediaPickAction = actionGrant.action
        if (!actionGrant.granted) {
            // 2 is the denied-permission result code
            throw PermissionDeniedException(2)
        }
        // Tracking starts when this line builds the Maybe, which is at call time, not at
        // subscription.
        return ImagePickerUtils.wrapWithUpdateSleeper(imagePickResolver.handle(action))
    }


}
