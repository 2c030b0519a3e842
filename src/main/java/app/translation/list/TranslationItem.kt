/*
 * Shows one broadcast as a list row. The view model is computed once when the item is constructed,
 * and bindData copies its values into a TranslationViewHolder, loading the logo and the preview
 * with Glide. Equality and hash code depend only on the view model.
 */
package app.translation.list

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat

import com.bumptech.glide.Glide

import app.R

import app.holders.ItemHolder

import app.component2.Component

import app.events.items.BaseListItem

import app.graphics.RoundedPlaceholderBackgroundDrawable

import model.ComponentModel

import app.ticket.Broadcast

import views.setTextOrHide

class TranslationItem(
    obj: ComponentModel<*, *>,
    component: Component?
) : BaseListItem(obj, component) {

    /**
     * Built once, so binding does no formatting or resource lookups.
     */
    private val viewModel = ListTranslationVm.fromBroadcast(
        Broadcast(itemData),
        ctx = context,
    )

    override fun bindData(
        ctx: Context,
        parentHolder: ItemHolder,
        bundle: Bundle?,
        isMultiActionMode: Boolean
    ) {
        super.bindData(ctx, parentHolder, bundle, isMultiActionMode)

        // Relies on the holder having come from createHolder; any other type throws
        // ClassCastException.
        val holder = parentHolder as TranslationViewHolder

        holder.titleView.text = viewModel.title

        holder.scheduleView.setTextOrHide(viewModel.schedule)

        holder.statusView.setTextOrHide(viewModel.status)
        holder.statusView.setTextColor(viewModel.statusTextColor)
        // A null tint list removes the tint for unknown statuses.
        ViewCompat.setBackgroundTintList(holder.statusView, viewModel.statusBgColor)

        // Plain let, not ?.let, so the block also runs when the URL is null.
        viewModel.logoUrl.let {
            if (it != null) {
                // Clears the white tint a recycled holder may carry from the fallback branch.
                holder.logoView.imageTintList = null
                Glide.with(ctx)
                    .load(it)
                    .into(holder.logoView)
            } else {
                // No logo: show the default play icon tinted white
                Glide.with(ctx)
                    .load(R.drawable.ic_act_list_item_play)
                    .into(holder.logoView)
                holder.logoView.imageTintList = ColorStateList.valueOf(Color.WHITE)

            }
        }

        // The placeholder shows while loading and black on failure.
        Glide.with(ctx)
            .load(viewModel.backgroundUrl)
            .placeholder(RoundedPlaceholderBackgroundDrawable(ctx))
            .error(ColorDrawable(Color.BLACK))
            .into(holder.previewView)
    }

    override fun createHolder(view: View): ItemHolder = TranslationViewHolder(view)

    override fun createView(context: Context, group: ViewGroup?): View =
        LayoutInflater.from(context).inflate(R.layout.item_translation, group, false)

    override fun equals(other: Any?): Boolean = (other as? TranslationItem)?.viewModel == this.viewModel

    override fun hashCode(): Int = viewModel.hashCode()
}
