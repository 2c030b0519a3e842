package rb

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import com.mikepenz.fastadapter.items.AbstractItem

/**
 * The row under the loyalty programmes: a hint to tick the programmes the user takes part in. It
 * turns red while the form has an error to show.
 */
class LoyaltyItem : AbstractItem<LoyaltyItem.ViewHolder>() {

    private var error = false

    override val type: Int
        get() = R.string.profile_loyalty_hint

    override val layoutRes: Int
        get() = android.R.layout.simple_list_item_1

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v)

    override fun bindView(holder: ViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)
        holder.text.setText(R.string.profile_loyalty_hint)
        holder.text.setTextColor(if (error) Color.RED else holder.defaultColor)
    }

    /** Turns the hint red, or back to its normal colour. */
    fun showError(show: Boolean) {
        error = show
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(android.R.id.text1)
        val defaultColor: Int = text.currentTextColor
    }
}
