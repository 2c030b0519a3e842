/*
 * Binds an EventModel to an instance row, with title, dates and place as text and the logo loaded
 * with Glide. Dates and place are hidden (GONE) when null or empty, so the row shrinks instead of
 * leaving blank lines. unbindView clears the logo, so a recycled row keeps no image from the
 * previous instance.
 */
package zf

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import p1.ListItem
import res.LayoutIds
import res.ViewIds
import views.setVisible

/** A row for one instance in the instance list. */
class EventItem(model: EventModel) : ListItem<EventModel, EventItem.ViewHolder>(model) {

    init {
        // The row's identity follows the instance id; for example, instance 42 gives identifier
        // 42L.
        identifier = model.id.toLong()
    }

    override val type: Int
        get() = LayoutIds.item_saas_event

    override val layoutRes: Int
        get() = LayoutIds.item_saas_event

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v)

    override fun bindView(holder: ViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)
        holder.title.text = model.title
        holder.dates.text = model.dates
        holder.dates.setVisible(!model.dates.isNullOrEmpty())
        holder.place.text = model.place
        holder.place.setVisible(!model.place.isNullOrEmpty())
        Glide.with(holder.logo).load(model.imageUrl).into(holder.logo)
    }

    override fun unbindView(holder: ViewHolder) {
        super.unbindView(holder)
        Glide.with(holder.logo).clear(holder.logo)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val logo: ImageView = view.findViewById(ViewIds.logo)
        val title: TextView = view.findViewById(ViewIds.title)
        val dates: TextView = view.findViewById(ViewIds.dates)
        val place: TextView = view.findViewById(ViewIds.place)
    }
}
