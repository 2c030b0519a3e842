/*
 * Shows one points entry: its description, amount, creation time and category label. The category
 * is matched by id against the user points settings once, at construction. The row is not
 * clickable.
 */
package app.events.items

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.ComponentPointsListItemBinding
import org.threeten.bp.format.DateTimeFormatter
import app.component2.Component
import model.ComponentModel
import model.Action
import app.points.PointsState
import settings.SettingsManager
import app.ui.base.bindText
import app.holders.ItemHolder
import app.R

class PointsListItem(obj: ComponentModel<*, *>, component: Component?) : BaseListItem(obj, component) {
    /**
     * Null means the row has no click target.
     */
    override fun resolveClickTarget(): Action? {
        return null
    }

    private val pointsState = PointsState(entity)
    /**
     * If no category id matches, this stays null and the category view is bound with null. It is
     * resolved once, so later changes to the settings do not reach an existing row.
     */
    private val category = SettingsManager.instance().userPoints.items.firstOrNull { it.id == pointsState.categoryId }

    override fun createView(context: Context, group: ViewGroup?): View {
        return LayoutInflater.from(context).inflate(R.layout.component_points_list_item, group, false)
    }

    override fun bindData(ctx: Context, parentHolder: ItemHolder, bundle: Bundle?, isFirstBind: Boolean) {
        super.bindData(ctx, parentHolder, bundle, isFirstBind)
        val binding = parentHolder.getBinding<ComponentPointsListItemBinding>()

        binding.description.bindText(pointsState.description)
        binding.points.bindText(pointsState.points.toString())
        // The pattern needs hour, minute, day, month and year fields, so created must carry both
        // date and time or format throws.
        binding.created.bindText(dateFormatter.format(pointsState.created))
        binding.category.bindText(category?.label)
    }

    /**
     * The empty body means the base behavior for this hook does not run for this row; all binding
     * happens in bindData.
     */
    override fun bindViewHolder(ctx: Context, vh: ItemHolder, isFirstBind: Boolean) {
    }

    companion object {
        /**
         * Shared by every row; the formatter is immutable, so sharing it is fine.
         */
        private val dateFormatter = DateTimeFormatter.ofPattern("HH:mm d MMMM yyyy")
    }
}
