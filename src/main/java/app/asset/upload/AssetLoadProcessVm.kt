/*
 * Holds one numbered asset load entry: its source file, asset type, and a mutable status and
 * loaded media item.
 */
package app.asset.upload

import app.media2.MediaItem
import app.request.AssetRequest
import java.io.File
import app.asset.status.LoadStatus as AssetLoadStatus

data class AssetLoadProcessVm(
    val queryNum: Int,
    val file: File,
    val assetType: AssetRequest.AssetType,
    var status: AssetLoadStatus,
    var asset: MediaItem<*>?,
)
