/*
 * Binds an attached image file to an AttachedPhotoViewHolder row and routes that row's close tap
 * to this editor's replaceable onClose callback.
 */
package app.attachment

import app.ui.base.BaseRecyclerAdapter
import java.io.File

class AttachedPhotoEditor(val image : File) : BaseRecyclerAdapter<AttachedPhotoViewHolder>(AttachedPhotoViewHolder) {

    var onClose : () -> Unit = {}

    override fun bindViewHolder(holder: AttachedPhotoViewHolder) {
        super.bindViewHolder(holder)

        holder.onClose = { this@AttachedPhotoEditor.onClose() }
        holder.showImage(this@AttachedPhotoEditor.image)
    }
}
