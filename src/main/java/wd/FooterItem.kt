/*
 * Turns an entity's "link" field into one padded, tappable text row that opens the link with the
 * system viewer. bind and bindViewHolder may come in either order: each stores its part, the link
 * or the holder, and show redraws once a holder exists.
 */
package wd

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.text.TextViewHolder
import app.ui.base.BaseRecyclerAdapter
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import dimens.dpToPx
import model.EntityObject
import res.StringIds
import timber.log.Timber

/** A link to the entity's source ("link"), opened with the system viewer; hidden without one. */
class FooterItem(private val activity: ScreenActivity) :
    BaseRecyclerAdapter<TextViewHolder>(TextViewHolder.Factory) {

    private var link: String? = null
    private var holder: TextViewHolder? = null

    fun bind(entity: EntityObject) {
        // A blank value counts as none: "  " becomes null, so show passes null instead of the
        // label.
        link = entity.getStringOrNull("link")?.takeIf { it.isNotBlank() }
        holder?.let(::show)
    }

    override fun bindViewHolder(holder: TextViewHolder) {
        super.bindViewHolder(holder)
        this.holder = holder
        holder.textView.setPadding(16.dpToPx(), 8.dpToPx(), 16.dpToPx(), 8.dpToPx())
        holder.textView.setOnClickListener { open() }
        show(holder)
    }

    private fun show(holder: TextViewHolder) {
        holder.bindText(if (link == null) null else activity.getString(StringIds.news_open_source))
    }

    private fun open() {
        val link = link ?: return
        // When no app can view the link, the failure is only logged and the tap does nothing.
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, "No viewer for %s", link)
        }
    }
}
