/*
 * Renders a ButtonModel as a list row whose button shows the model's title. The model's id is left
 * for ButtonClickHook to read on a tap.
 */
package buttons

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.R
import com.mikepenz.fastadapter.items.AbstractItem

/** A full-width button row of a list; taps reach a [ButtonClickHook]. */
class ButtonItem(val model: ButtonModel) : AbstractItem<ButtonItem.ViewHolder>() {

    override val layoutRes: Int
        get() = R.layout.item_list_button

    /**
     * The layout resource doubles as the view type, so all ButtonItems share recycled holders.
     */
    override val type: Int
        get() = R.layout.item_list_button

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v)

    override fun bindView(holder: ViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)
        holder.button.text = model.title
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val button: Button = view.findViewById(R.id.button)
    }
}
