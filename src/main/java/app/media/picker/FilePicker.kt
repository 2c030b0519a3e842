/*
 * Contract for pickers that return chosen Uris as a Maybe and receive activity results forwarded
 * from the host.
 */
package app.media.picker

import android.content.Intent
import android.net.Uri
import base.HostActivity
import io.reactivex.Maybe

interface FilePicker {
    fun pickFiles(activity: HostActivity, single: Boolean): Maybe<List<Uri>>
    
    
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
