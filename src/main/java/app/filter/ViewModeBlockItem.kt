/*
 * Renders one selectable view mode option as a list row with an icon, a title and a tinted button.
 * The row identifier comes from the hash of the option's id. Equality compares models.
 * getChangePayload packs only the differing fields into a Bundle, and bindViewHolder either binds
 * everything or applies just those fields.
 */
package app.filter

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.R
import app.filter.model.Selectable
import app.zalvero.VisibilityImageTarget
import app.image.loadFallback
import app.list.ModelItem
import app.placeholder.PlaceholderImage
import app.text.TextViewUtils
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton

class ViewModeBlockItem(
    model: Selectable<ViewModeItem>
) : ModelItem<Selectable<ViewModeItem>, ViewModeBlockViewHolder>(model) {

    private val layoutResId = R.layout.item_filter_viewmode_block_content

    /**
     * Two ids with the same hash code share an identifier. The adapter may overwrite the value
     * through setIdentifier.
     */
    private var identifier = model.item.getId().hashCode().toLong()

    override fun getIdentifier(): Long {
        return identifier
    }

    override fun setIdentifier(h: Long) {
        identifier = h
    }

    override fun getLayoutResId(): Int {
        return layoutResId
    }

    override fun createViewHolder(v: View): ViewModeBlockViewHolder {
        val textView = v.findViewById<TextView>(R.id.text)
        val icon = v.findViewById<ImageView>(R.id.icon)
        val button = v.findViewById<MaterialButton>(R.id.btn)
        return ViewModeBlockViewHolder(
            itemView = v,
            button = button,
            icon = icon,
            textView = textView
        )
    }

    override fun equals(other: Any?): Boolean {
        return (other as? ViewModeBlockItem)?.getModel() == getModel()
    }

    /**
     * The values stored are those from other's model. For example, if other's text is Grid and
     * this one's is List, PAYLOAD_TEXT is Grid. A change to a null image id adds no entry. With no
     * differences the empty Bundle becomes null, and a non-ViewModeBlockItem also gives null.
     */
    override fun getChangePayload(other: ModelItem<*, *>): Bundle? {
        if (other is ViewModeBlockItem) {
            val old = other.getModel()
            val new = this.getModel()

            val ourOriginal = old.item
            val theirOriginal = new.item

            val delta = Bundle()

            val text = if (ourOriginal.getText() == theirOriginal.getText()) null else ourOriginal.getText()
            if (text != null) {
                delta.putString(PAYLOAD_TEXT, text)
            }

            val checked = if (old.isChecked == new.isChecked) null else old.isChecked
            if (checked != null) {
                delta.putBoolean(PAYLOAD_IS_CHECKED, checked)
            }

            val url = if (ourOriginal.getLogoUrl() == theirOriginal.getLogoUrl()) null else ourOriginal.getLogoUrl()
            if (url != null) {
                delta.putString(PAYLOAD_LOGO_URL, url)
            }

            val id = if (ourOriginal.getImageId() == theirOriginal.getImageId()) null else ourOriginal.getImageId()
            if (id != null) {
                delta.putInt(PAYLOAD_IMAGE_ID, id)
            }

            return delta.takeIf {
                !it.isEmpty
            }
        }

        return null
    }

    override fun bindViewHolder(holder: ViewModeBlockViewHolder, payloads: List<Any>) {
        super.bindViewHolder(holder, payloads)
        val entry = getModel().item
        // Only the first payload is read. Without a Bundle the whole row is bound from the model.
        val payload = payloads.firstOrNull() as? Bundle
        if (payload == null) {
            loadLogo(holder, entry.getLogoUrl(), entry.getImageId())
            setTitle(holder, entry.getText())
            tintButton(holder, getModel().isChecked)
        } else {
            val text = payload.getString(PAYLOAD_TEXT)
            if (text != null) {
                setTitle(holder, text)
            }

            if (payload.containsKey(PAYLOAD_IS_CHECKED)) {
                tintButton(holder, payload.getBoolean(PAYLOAD_IS_CHECKED))
            }

            // If only PAYLOAD_IMAGE_ID is present, say 5, the logo is reloaded with the model's
            // current URL and fallback 5.
            val logo = if (payload.containsKey(PAYLOAD_LOGO_URL))
                payload.getString(PAYLOAD_LOGO_URL) else null
            val image = if (payload.containsKey(PAYLOAD_IMAGE_ID))
                payload.getInt(PAYLOAD_IMAGE_ID) else null
            if (logo != null || image != null) {
                loadLogo(
                    holder,
                    logo ?: getModel().item.getLogoUrl(),
                    image ?: getModel().item.getImageId()
                )
            }
        }
    }

    private fun setTitle(holder: ViewModeBlockViewHolder, title: String) {
        TextViewUtils.setText(holder.getTextView(), title)
    }

    private fun loadLogo(holder: ViewModeBlockViewHolder, url: String, fallback: Int?) {
        val ctx = holder.itemView.context
        // If the URL load fails, Glide falls back to a placeholder derived from the image id,
        // which may be null.
        Glide.with(ctx).load(url).error(Glide.with(ctx).loadFallback(PlaceholderImage.of(fallback))).into(VisibilityImageTarget(holder.getIcon()))
    }

    private fun tintButton(holder: ViewModeBlockViewHolder, isChecked: Boolean) {
        val ctx = holder.itemView.context
        // Checked rows get saas_red and unchecked rows get saas_grey, applied as the button's
        // background tint.
        val colorId = if (isChecked) R.color.saas_red else R.color.saas_grey
        val color = ContextCompat.getColorStateList(ctx, colorId)
        ViewCompat.setBackgroundTintList(holder.getButton(), color)
    }

    companion object {

        /**
         * Bundle keys shared by getChangePayload and bindViewHolder, so both must use the same
         * constants.
         */
        private const val PAYLOAD_TEXT = "PAYLOAD_TEXT"
        private const val PAYLOAD_LOGO_URL = "PAYLOAD_LOGO_URL"
        private const val PAYLOAD_IMAGE_ID = "PAYLOAD_IMAGE_ID"
        private const val PAYLOAD_IS_CHECKED = "PAYLOAD_IS_CHECKED"

    }
}
