/*
 * Picks one audio file through the system content picker with request code 6 after asking for
 * storage permissions. If permission is denied the returned Maybe completes empty. Otherwise the
 * Uri arrives only when the host forwards the result to onActivityResult, which pushes it into
 * subjectUri.
 */
package app.media.picker

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import base.HostActivity
import app.context.AppContext
import app.events.filter.FileExtensions
import io.reactivex.Maybe
import io.reactivex.subjects.PublishSubject
import java.io.File
import io.reactivex.android.schedulers.AndroidSchedulers
import com.tbruyelle.rxpermissions2.RxPermissions

class AudioFilePicker : FilePicker {
    private var subjectUri: PublishSubject<List<Uri>> = PublishSubject.create()
    private var fileSubject: PublishSubject<List<File>> = PublishSubject.create()
    
    override fun pickFiles(activity: HostActivity, single: Boolean): Maybe<List<Uri>> {
        return RxPermissions(activity)
            .request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )
            .take(1)
            .singleElement()
            .filter { granted -> granted }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                val intent = Intent()
                intent.type = "audio/*"
                intent.action = Intent.ACTION_GET_CONTENT
                activity.startActivityForResult(intent, 6)
            }
            .flatMap {
                // Subscribing here, right after the intent is launched, means the PublishSubject
                // already has a subscriber when the result is pushed later. The subject is
                // replaced once a Uri arrives so the next pick waits for its own result.
                subjectUri
                    .firstElement()
            }
            .doOnSuccess { subjectUri = PublishSubject.create() }
    }
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled picks, other request codes and null data emit nothing, so the pending Maybe
        // simply stays open.
        if (requestCode == 6 && resultCode == Activity.RESULT_OK && data != null) {
            val uri = data.data
            uri?.let { subjectUri.onNext(listOf(it)) }
            // The Uri is resolved to a path, and fileSubject gets the File only when that path
            // exists on disk.
            val file = uri
                ?.let { FileExtensions.getPath(AppContext.get(), it) }
                ?.let { File(it) }
                ?.takeIf { it.exists() }
                ?.also { fileSubject.onNext(listOf(it)) }
        }
    }
}
