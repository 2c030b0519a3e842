/*
 * An adapter for a single row: it builds a vertical layout of picture and name in code and binds
 * the one AssetItem it was created with. create returns null when the wrapper holds no asset, so
 * callers must check for null before using the row. Taps reach an AssetListener only after
 * setRowListener is called on the holder. Until then a tap does nothing.
 */
package app.asset.title

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.asset.item.AssetItem
import app.asset.listener.AssetListener
import app.asset.wrapper.AssetWrapper
import app.ui.base.BaseRecyclerAdapter
import app.ui.base.BaseViewHolder
import com.bumptech.glide.Glide
import views.setVisible

/** The title row of an entity: the picture of its asset, with the asset's name under it. */
class AssetComponent private constructor(private val item: AssetItem) :
    BaseRecyclerAdapter<AssetComponent.Holder>(null) {

    /**
     * The views are built in code rather than inflated, and group is not used.
     */
    override fun onCreateHolder(ctx: Context, group: ViewGroup?): Holder {
        val image = ImageView(ctx).apply {
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        val name = TextView(ctx)
        val root = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(image)
            addView(name)
        }
        return Holder(root, image, name)
    }

    override fun bindViewHolder(holder: Holder) {
        holder.bind(item)
    }

    /**
     * The holder keeps the bound item and the listener in fields, so the one click handler set in
     * init reads whatever is current at tap time.
     */
    class Holder(root: LinearLayout, private val image: ImageView, private val name: TextView) : BaseViewHolder(root) {

        private var item: AssetItem? = null
        private var listener: AssetListener? = null

        init {
            // Both values are read at tap time, so binding or setting the listener later still
            // takes effect. If either is null, the tap is ignored.
            root.setOnClickListener { item?.let { listener?.onAssetClick(it) } }
        }

        fun bind(item: AssetItem) {
            this.item = item
            name.text = item.name
            // Blank parts are hidden: an asset without a name shows only its picture, and one
            // without any image URL shows only its name.
            name.setVisible(item.name.isNotBlank())
            image.setVisible(item.imageUrl.isNotBlank())
            if (item.imageUrl.isNotBlank()) {
                Glide.with(image.context).load(item.imageUrl).into(image)
            }
        }

        /** Taps on the row go to [listener]. */
        fun setRowListener(listener: AssetListener) {
            this.listener = listener
        }
    }

    companion object {
        /** The row for the wrapped asset; null when there is no asset. */
        fun create(context: Context, wrapper: AssetWrapper): AssetComponent? = wrapper.item?.let(::AssetComponent)
    }
}
