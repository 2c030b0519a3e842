/*
 * Picks a document through ACTION_OPEN_DOCUMENT with request code 7 once storage permissions are
 * granted. The optional types list narrows the selectable MIME types. pickFiles waits on
 * subjectUri for the first Uri that onActivityResult pushes, then swaps in a fresh subject for the
 * next call. A denied permission completes the Maybe empty, and a failed or cancelled result
 * leaves it pending.
 */
package app.media.picker

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import base.HostActivity
import app.context.AppContext
import app.events.filter.FileExtensions
import logging.Logger
import io.reactivex.Maybe
import io.reactivex.subjects.PublishSubject
import java.io.File
import io.reactivex.android.schedulers.AndroidSchedulers
import com.tbruyelle.rxpermissions2.RxPermissions

class DocumentFilePicker(
    val types: List<String>? = null,
) : FilePicker {
    private var subjectUri: PublishSubject<List<Uri>> = PublishSubject.create()
    private var fileSubject: PublishSubject<List<File>> = PublishSubject.create()
    
    private fun showPickerAndGet(activity: HostActivity): Maybe<Boolean> {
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
                // The argument is the granted flag, which is always true here because of the
                // filter above.
                activity.openDocumentPicker(it)
            }
    }
    
    override fun pickFiles(activity: HostActivity, single: Boolean): Maybe<List<Uri>> {
        return showPickerAndGet(activity)
            .flatMap {
                // This subscription starts in the same chain right after the picker launches, so
                // it is in place before onActivityResult emits.
                subjectUri
                    .firstElement()
            }
            .doOnSuccess { subjectUri = PublishSubject.create() }
    }
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results carrying request code 7 with RESULT_OK and non-null data are handled.
        if (requestCode == 7 && resultCode == Activity.RESULT_OK && data != null) {
            val uri = data.data
            uri?.let { subjectUri.onNext(listOf(it)) }
            val file = uri
                ?.let {
                    // The Uri has already been emitted, so a failure in path lookup is logged and
                    // only skips the File emission.
                    try {
                        FileExtensions.getPath(AppContext.get(), it)
                    } catch (e: Exception) {
                        Logger.logError(e)
                        null
                    }
                }
                ?.let { File(it) }
                ?.takeIf { it.exists() }
                ?.also { fileSubject.onNext(listOf(it)) }
        }
    }

    private fun HostActivity.openDocumentPicker(granted: Boolean) {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            .apply {
                type = "*/*"
                val fileTypes =
                    this@DocumentFilePicker.types
                if (!fileTypes.isNullOrEmpty()) {
                    putExtra(Intent.EXTRA_MIME_TYPES, fileTypes.toTypedArray())
                }
                // CATEGORY_OPENABLE limits results to documents that can be opened as streams.
                addCategory(Intent.CATEGORY_OPENABLE)
            }
        
        startActivityForResult(intent, 7)
    }
}
