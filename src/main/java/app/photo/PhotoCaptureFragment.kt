/*
 * Fragment that launches the system camera so that one photo is written into a new MediaStore
 * image entry. show attaches it once per tag. launchCamera then checks permissions, creates the
 * target URI and starts the capture. getOutputUri later returns that URI, which is the only state
 * linking the launch to the result.
 */
package app.photo

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import capture.BaseFragment
import capture.CaptureContract
import screens.NavigationCallback
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import results.CaptureResult
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

class PhotoCaptureFragment : BaseFragment(), CaptureContract {

    private var cache: HashMap<Any, Any>? = null
    private var outputUri: Uri? = null

    override fun clearCache() {
        cache?.clear()
    }

    /**
     * The result intent is ignored. The URI comes from the last launchCamera call and is null
     * before any call or when the insert failed.
     */
    override fun getOutputUri(data: Intent?): Uri? {
        return outputUri
    }

    override fun getResultObservable(): Observable<CaptureResult> {
        val subject = PublishSubject.create<CaptureResult>()
        // Each call hands a new subject to bindResults, while the returned stream comes from
        // observeResults.
        bindResults(subject)
        return observeResults()
    }

    private fun createImageUri(): Uri? {
        // activity!! throws if the fragment is detached, so this must run only while attached.
        val contentResolver = activity!!.contentResolver
        val cv = ContentValues()
        cv.put(MediaStore.Images.Media.TITLE, SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date()))
        // The title is the current local time as year, month and day, an underscore, then hours,
        // minutes and seconds. insert may return null, and then null is sent as EXTRA_OUTPUT.
        return contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv)
    }

    override fun launchCamera() {
        if (!checkPermissions())
            return

        outputUri = createImageUri()
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri)
        startActivityForResult(intent, 101)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    override fun show(activity: FragmentActivity, containerId: Int, callback: NavigationCallback?) {
        val fm = activity.supportFragmentManager
        // The tag lookup keeps repeated show calls from adding a second instance. The check only
        // sees fragments whose transaction has already run, because commit is asynchronous.
        val fragment = fm.findFragmentByTag(fragmentTag())

        // Added only once; without a container the fragment is added headless
        if (fragment == null) {
            val ft = fm.beginTransaction()
            if (containerId != 0) ft.add(containerId, this, fragmentTag()) else ft.add(
                this,
                fragmentTag()
            )
            ft.commit()
        }
    }
}
