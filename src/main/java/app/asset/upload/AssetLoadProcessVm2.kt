/*
 * An asset load entry for a Uri that starts IDLE with no media item, where status and asset stay
 * mutable.
 */
package app.asset.upload

import android.net.Uri
import app.media2.MediaItem
import app.request.AssetRequest
import app.asset.status.LoadStatus as AssetLoadStatus

data class AssetLoadProcessVm2(
    val queryNum: Int,
    val file: Uri,
    val assetType: AssetRequest.AssetType,
    var status: AssetLoadStatus = AssetLoadStatus.IDLE,
    var asset: MediaItem<*>? = null,
){
    /**
     * Ignores queryNum and assetType; two entries with no asset match on equal status and Uri
     * alone, since both null ids compare equal.
     */
    fun matchesRequest(other: AssetLoadProcessVm2): Boolean {
        if (other.status != this.status) return false
        if (other.file != this.file) return false
        return other.asset?.id == this.asset?.id

    }
}
