package app.event.renderer

import android.content.Context
import android.graphics.Color
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ObservableField
import app.event.item.EventItem
import app.event.model.EventItemModel
import io.reactivex.functions.Consumer
import res.LayoutIds
import res.ViewIds
import timber.log.Timber
import views.setVisible

/**
 * Shows one event row outside a list: its name, dates and place, with the colour of the entity
 * that styles it. A tap on the row hands the item to [relay].
 */
class EventItemRenderer(private val model: EventItemModel, private val relay: Consumer<in EventItem>) {

    /** The item shown; null when the model has none. */
    val result: ObservableField<EventItem?> = ObservableField(model.item)

    fun createView(context: Context, parent: ViewGroup?): View =
        LayoutInflater.from(context).inflate(LayoutIds.item_saas_event, parent, false)

    fun createViewHolder(view: View): ViewHolder = ViewHolder(view)

    inner class ViewHolder(private val view: View) {
        private val logo: ImageView = view.findViewById(ViewIds.logo)
        private val title: TextView = view.findViewById(ViewIds.title)
        private val dates: TextView = view.findViewById(ViewIds.dates)
        private val place: TextView = view.findViewById(ViewIds.place)

        fun bind(item: EventItem) {
            val event = item.event
            title.text = event.getTitle()
            val dateText = formatDates(view.context, item)
            dates.text = dateText
            dates.setVisible(!dateText.isNullOrEmpty())
            val placeName = item.place?.getTitle()
            place.text = placeName
            place.setVisible(!placeName.isNullOrEmpty())
            val color = item.eventDetails?.let { colorOf(it.getStringOrNull("colorHEX") ?: it.getStringOrNull("HEX")) }
            logo.setVisible(color != null)
            color?.let { logo.setBackgroundColor(it) }
            view.setOnClickListener { relay.accept(item) }
        }
    }

    /** The start and end ("dateStart"/"dateEnd", in seconds) as a range; null without a start. */
    private fun formatDates(context: Context, item: EventItem): String? {
        val start = item.event.getLongParam("dateStart") ?: return null
        val end = item.event.getLongParam("dateEnd") ?: start
        return DateUtils.formatDateRange(
            context, start * 1000, end * 1000,
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME
        )
    }

    private fun colorOf(hex: String?): Int? {
        if (hex.isNullOrBlank()) return null
        return try {
            Color.parseColor(if (hex.startsWith("#")) hex else "#$hex")
        } catch (e: IllegalArgumentException) {
            Timber.w(e, "Bad event colour %s", hex)
            null
        }
    }
}
