/*
 * Holds a row that shows one attached photo with a close button, and its companion is the factory
 * that inflates the layout and looks up both views by id. A tap on the close button calls whatever
 * onClose holds at that moment, so the owner can assign it after the holder is built.
 */
package app.attachment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import app.R
import app.ui.base.BaseViewHolder
import holders.ViewHolderFactory
import java.io.File

class AttachedPhotoViewHolder(root : View, private val imageView : ImageView, private val closeBtn : View)
    : BaseViewHolder(root) {

    var onClose : () -> Unit = {}

    init {
        closeBtn.setOnClickListener { onClose() }
    }

    fun showImage(img : File) {
        Glide.with(context).load(img).into(this.imageView)
    }

    companion object : ViewHolderFactory<AttachedPhotoViewHolder>() {

        override fun createView(ctx: Context, parent: ViewGroup?): View {
            return LayoutInflater.from(ctx).inflate(R.layout.item_edit_attached_photo, parent, false)
        }

        override fun createViewHolder(view: View): AttachedPhotoViewHolder {
            return AttachedPhotoViewHolder(view, view.findViewById<ShapeableImageView>(R.id.image), view.findViewById<ImageView>(R.id.close_btn))
        }
    }
}
