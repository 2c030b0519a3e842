/*
 * Maps each pick action to the Android permissions it needs and requests them through
 * RxPermissions as a single Boolean. Also brackets a pick Maybe with SessionManager tracker start
 * and stop calls.
 */
package app.media3

import android.Manifest
import androidx.appcompat.app.AppCompatActivity
import app.core.SessionManager
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Maybe
import io.reactivex.Single

object ImagePickerUtils {

    /**
     * Called from the doOnComplete hook in wrapWithUpdateSleeper, to stop the tracker started
     * there.
     */
    private fun wakeUp2() {
        SessionManager.getInstance().stopTracker()
    }

    /**
     * DELETE needs no permissions, so requestPermissions answers true for it without any prompt.
     */
    fun getPermissions(action: MediaPickAction): List<String> {
        return when (action) {
            MediaPickAction.CAMERA -> listOf(Manifest.permission.CAMERA)
            MediaPickAction.GALLERY -> listOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
            MediaPickAction.FILE -> listOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
            MediaPickAction.DELETE -> listOf()
        }
    }

    /**
     * RxPermissions.request emits one combined Boolean for all the permissions, true only if all
     * of them are granted. take(1) ends the stream after that answer.
     */
    fun requestPermissions(activity: AppCompatActivity, permissions: List<String>): Single<Boolean> {
        return if (permissions.isEmpty()) Single.just(true)
        else RxPermissions(activity)
                .request(*permissions.toTypedArray())
                .take(1)
                .singleOrError()
    }

    fun requestPermissionsFor(activity: AppCompatActivity, action: MediaPickAction): Single<Boolean> {
        val permissions = ImagePickerUtils.getPermissions(action)
        return ImagePickerUtils.requestPermissions(activity, permissions)
    }

    /**
     * startTracker runs as soon as this function is called, before any subscription. stopTracker
     * is attached through doOnComplete.
     */
    fun <T> wrapWithUpdateSleeper(nonWrapped: Maybe<T>): Maybe<T> {
        SessionManager.getInstance().startTracker()
        return nonWrapped
                .doOnComplete {
                    wakeUp2()
                }
    }

}
