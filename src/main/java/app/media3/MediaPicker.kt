/*
 * Entry points for picking media from an activity. pickByName shows the camera/gallery menu and
 * hands it to the picker with a camera handler. pickImage first shows a photo/video menu, picks a
 * handler from the chosen item's integer tag, then runs the camera/gallery menu with that handler.
 * Every path builds its picker through createPicker, and each menu dialog is dismissed when its
 * Single is disposed.
 */
package app.media3

import androidx.appcompat.app.AppCompatActivity
import app.media.actions.BaseImageActionHandler
import app.media.actions.ImageActionHandler
import app.media.actions.MediaPickerActionHandler
import app.media.pickers.CameraCapture
import app.media.actions.BaseImageActionHandler.Companion.CameraActionHandler as CameraPickActionHandler
import app.ui.menu.DialogMenu
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.SingleEmitter

interface MediaPicker {

    fun pick2(menu: DialogMenu, imagePickResolver: ImageActionHandler): Maybe<out PickResult>

    companion object MediaPickerFactory {

        fun createPicker(activity: AppCompatActivity): MediaPicker {
            // Returns a CameraCapture, so pick2's behavior on every path comes from that class.
            return CameraCapture(activity)
        }

        fun pickWithMenu(activity: AppCompatActivity,menu: DialogMenu): Maybe<out PickResult> {
            val e =  CameraPickActionHandler(activity )
             val picker = createPicker(activity)
            return picker.pick2(menu, e)
        }

        // name becomes the dialog title; null gives a menu with no title.
        fun pickByName(activity: AppCompatActivity, name: String? =null): Maybe<out PickResult>
        {
            val menu = CameraGalleryMenuItems.createMenu(name)
            return pickWithMenu(activity, menu)
        }

        fun pickImage(activity: AppCompatActivity): Maybe<out PickResult> {
            val menu = PickMenuItems.createMenu()
            // Errors from the menu selection or from resolution go to PickErrorHandler, then
            // continue on to the subscriber.
            return Single.create<Int> { source -> bindMenuSelection(menu, activity, source) }
                    .flatMapMaybe { action -> resolveMenuAction(activity, action) }
                    .doOnError { err -> PickErrorHandler.handleError(err) }
        }

        private fun bindMenuSelection(dialog: DialogMenu, activity: AppCompatActivity, source: SingleEmitter<Int>) {
            // Casts the tag to Int; PickMenuItems items carry 1 or 2.
            dialog.setOnMenuItemSelectAction { item -> source.onSuccess(item.tag as Int) }
            source.setCancellable { dismissDialog(dialog) }
            dialog.show(activity.supportFragmentManager, null)
        }


        private fun dismissDialog(dialog: DialogMenu) {
            dialog.dismiss()
        }

        private fun resolveMenuAction(activity: AppCompatActivity, action: Int): Maybe<out PickResult> {
            val resolver = resolveImagePickResolver(activity, action)
            val picker = createPicker(activity)
            return picker.pick2(CameraGalleryMenuItems.createMenu(), resolver)
        }

        // Tag 1 selects the gallery handler and tag 2 the video handler. Any other value throws,
        // and flatMapMaybe turns that into an error that PickErrorHandler handles.
        private fun resolveImagePickResolver(activity: AppCompatActivity, action: Int): ImageActionHandler {
            return when (action) {
                PickMenuItems.photoOptionId -> BaseImageActionHandler.createGalleryHandler(activity)
                PickMenuItems.videoOptionId -> MediaPickerActionHandler(activity)
                else -> throw RuntimeException()
            }

        }
    }
}
