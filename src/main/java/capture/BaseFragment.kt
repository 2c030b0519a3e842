package capture

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import results.CaptureResult

/**
 * A fragment that starts the camera app and reports what it came back with. The camera permission
 * is asked for when missing; once granted, the camera starts.
 */
abstract class BaseFragment : Fragment() {

    private var results: Subject<CaptureResult> = PublishSubject.create()

    abstract fun getOutputUri(data: Intent?): Uri?

    abstract fun launchCamera()

    /** Results go to [subject] from now on. */
    protected fun bindResults(subject: Subject<CaptureResult>) {
        results = subject
    }

    protected fun observeResults(): Observable<CaptureResult> = results.hide()

    protected fun fragmentTag(): String = javaClass.name

    /** True when the camera may be used; otherwise asks for the permission and returns false. */
    protected fun checkPermissions(): Boolean {
        val granted = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED
        if (!granted) requestPermissions(arrayOf(Manifest.permission.CAMERA), PERMISSION_REQUEST)
        return granted
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            launchCamera()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        results.onNext(CaptureResult(resultCode, getOutputUri(data)))
    }

    private companion object {
        const val PERMISSION_REQUEST = 102
    }
}
