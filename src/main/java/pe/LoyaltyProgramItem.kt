/*
 * Binds one programme to the platform's multiple-choice row. bindView writes the title and sets
 * the check mark from isChosen, which the presenter flips on a tap before asking for a rebind.
 */
package pe

import android.view.View
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.items.AbstractItem
import model.EntityObject

/** A loyalty programme row of the profile form: its name, ticked when the user takes part. */
class LoyaltyProgramItem(val programme: EntityObject, var isChosen: Boolean) :
    AbstractItem<LoyaltyProgramItem.ViewHolder>() {

    /**
     * Using the layout id as the view type lets every row of this class share one pool of recycled
     * holders.
     */
    override val type: Int
        get() = android.R.layout.simple_list_item_multiple_choice

    override val layoutRes: Int
        get() = android.R.layout.simple_list_item_multiple_choice

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v)

    override fun bindView(holder: ViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)
        holder.text.text = programme.getTitle()
        holder.text.isChecked = isChosen
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: CheckedTextView = view.findViewById(android.R.id.text1)
    }
}
