/*
 * Puts a single full-width button at the head of a FastAdapter synopsis list, and a tap calls the
 * screen's openNewSynopsis. The view is built in code, so layoutRes is 0 and createView is
 * overridden. Identifier and type both come from the class name's hash, so every instance counts
 * as the same item.
 */
package menu

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.component2.SynopsisListScreen
import com.mikepenz.fastadapter.items.AbstractItem

/** The header row of a synopsis feed with the button that opens a new synopsis. */
class HeaderMenuItem(private val screen: SynopsisListScreen) : AbstractItem<HeaderMenuItem.ViewHolder>() {

    init {
        // A fixed identifier lets the adapter match this header across list updates.
        identifier = HeaderMenuItem::class.java.name.hashCode().toLong()
    }

    override val type: Int
        get() = HeaderMenuItem::class.java.name.hashCode()

    override val layoutRes: Int
        get() = 0

    override fun createView(ctx: Context, parent: ViewGroup?): View =
        Button(ctx).apply {
            // RecyclerView.LayoutParams are used because the button itself is the row.
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setText(app.R.string.synopsis_new)
        }

    override fun bindView(holder: ViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)
        // The listener is set on each bind, so a recycled holder always calls this item's screen.
        holder.button.setOnClickListener { screen.openNewSynopsis() }
    }

    /**
     * The cast holds because createView returns a Button.
     */
    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v as Button)

    class ViewHolder(val button: Button) : RecyclerView.ViewHolder(button)
}
