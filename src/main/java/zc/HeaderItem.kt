/*
 * Shows a news entity's "image" url as one full-width image row loaded with Glide, and frees the
 * row's space when the url is blank. bind stores the url and redraws only if a holder is already
 * bound, while bindViewHolder keeps the holder and draws, so either order ends in the same
 * picture. Instances come only from create, since the constructor is private.
 */
package zc

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.ui.base.BaseRecyclerAdapter
import app.ui.base.BaseViewHolder
import com.bumptech.glide.Glide
import holders.ViewHolderFactory
import vm.News

/** The news image ("image") across the width; hidden while there is none. */
class HeaderItem private constructor(private val ctx: Context) : BaseRecyclerAdapter<HeaderItem.Holder>(Holder.Factory) {

    private var image: String = ""
    private var holder: Holder? = null

    fun bind(news: News) {
        image = news.entity.getString("image")
        holder?.let(::show)
    }

    override fun bindViewHolder(holder: Holder) {
        super.bindViewHolder(holder)
        this.holder = holder
        show(holder)
    }

    private fun show(holder: Holder) {
        val view = holder.image
        if (image.isBlank()) {
            // Clearing cancels any earlier load into this view, so an old image cannot show up
            // after the url turns blank.
            Glide.with(ctx).clear(view)
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            Glide.with(ctx).load(image).into(view)
        }
    }

    class Holder(val image: ImageView) : BaseViewHolder(image) {

        companion object Factory : ViewHolderFactory<Holder>() {

            override fun createView(ctx: Context, parent: ViewGroup?): View = ImageView(ctx).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                adjustViewBounds = true
                scaleType = ImageView.ScaleType.FIT_CENTER
            }

            override fun createHolder(v: View): Holder = Holder(v as ImageView)
        }
    }

    companion object {
        fun create(ctx: Context): HeaderItem = HeaderItem(ctx)
    }
}
