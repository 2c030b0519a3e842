/*
 * Builds a vertical list of radio rows, one per EntityTypeItem. Each row shows its checked state,
 * a display name for its type and the item's value text. A click on any part of a row passes the
 * item's type to entityClickListener. The Factory creates the LinearLayout with dividers and wraps
 * it in this holder.
 */
package app.access

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.R
import app.zalvero.IntentHelper
import app.ui.base.BaseViewHolder
import holders.ViewHolderFactory
import views.addViews
import com.google.android.material.radiobutton.MaterialRadioButton

class AccessSettingsView(private val table: LinearLayout) : BaseViewHolder(table) {
    /**
     * The default does nothing, so clicks that arrive before a presenter assigns the listener are
     * ignored.
     */
    var entityClickListener: (String) -> Unit = { _ -> }

    private fun createRadioRow(item: EntityTypeItem): View {
        // The row is inflated without attaching, because setItems adds all rows to the table at
        // once.
        val flRoot = LayoutInflater.from(context)
            .inflate(R.layout.partial_access_setting_radio, table, false)

        // The click only reports the type. The radio's checked state changes only when setItems
        // rebuilds the rows with new isSelected values.
        flRoot.setOnClickListener { onEntitySelected(item) }
        flRoot.findViewById<MaterialRadioButton>(R.id.button).isChecked = item.isSelected
        flRoot.findViewById<MaterialRadioButton>(R.id.button).text =
            IntentHelper.getEntityTypeName(context, item.type)
        flRoot.findViewById<TextView>(R.id.description).text = item.value

        return flRoot
    }

    private fun onEntitySelected(item: EntityTypeItem) {
        entityClickListener(item.type)
    }

    fun setItems(data: List<EntityTypeItem>) {
        // The old rows are cleared first, so each call replaces the list instead of adding to it.
        table.removeAllViews()
        addViews(table, data.map { createRadioRow(it) })
    }

    companion object Factory : ViewHolderFactory<AccessSettingsView>() {
        override fun createView(ctx: Context, parent: ViewGroup?): View {
            return LinearLayout(ctx).apply {
                orientation = LinearLayout.VERTICAL
                dividerDrawable = ContextCompat.getDrawable(ctx, R.drawable.divider_dark_hor_padding_16dp)
                // Dividers are drawn only between rows, not above the first row or below the last.
                showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            }
        }

        override fun createHolder(v: View): AccessSettingsView {
            return AccessSettingsView(v as LinearLayout)
        }
    }
}
