package app.media3

import androidx.appcompat.app.AppCompatActivity
import app.media.actions.ImageActionHandler
import app.ui.menu.DialogMenu
import io.reactivex.Maybe

/**
 * Shows [menu], asks for the chosen action's permissions and lets [ImageActionHandler] pick, as [ImagePickerFlow] does.
 */
class RxPaparazzoImagePicker(activity: AppCompatActivity) : MediaPicker by ImagePickerFlow(activity) {

    fun pick(menu: DialogMenu, resolver: ImageActionHandler): Maybe<out PickResult> = pick2(menu, resolver)
}
