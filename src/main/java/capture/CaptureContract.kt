package capture

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import results.CaptureResult
import screens.NavigationCallback

/** A capture request hosted by a fragment: shown in an activity, it starts the camera app. */
interface CaptureContract {

    fun clearCache()

    /** The Uri the captured image was written to; [data] is the camera's result intent. */
    fun getOutputUri(data: Intent?): Uri?

    /** Emits the result of each capture. */
    fun getResultObservable(): Observable<CaptureResult>

    fun launchCamera()

    /** Adds the fragment to [activity], in [containerId] or headless when it is 0. */
    fun show(activity: FragmentActivity, containerId: Int, callback: NavigationCallback?)
}
