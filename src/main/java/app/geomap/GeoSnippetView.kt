/*
 * Fills an inflated map snippet layout from a SnippetInfo: title, address, HTML description, phone
 * rows, opening hours and a pluralized session count. Icons and the divider are shown only when
 * their matching text is present. bind can run again for another place, because the phone rows are
 * cleared and rebuilt each time. Clicks go to the replaceable onSubstrateClick and onPhoneClick
 * callbacks, and show and hide fade the whole root.
 */
package app.geomap

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.R
import app.common.R as CommonR
import app.places.Phone
import app.data.Place
import app.ui.LinkSpan
import app.ui.ViewFader
import app.views.setHtml
import app.views.setIconVisible
import views.setTextOrHide
import views.setVisible

class GeoSnippetView(
    private val root: View,

    private val substrate: View,

    arrow: ImageView,
    private val titleView: TextView,

    private val addressView: TextView,

    private val addressIconView: ImageView,

    private val descriptionView: TextView,

    private val dividerView: View,

    private val phoneContainer: LinearLayout,

    private val scheduleView: TextView,

    private val scheduleIconView: ImageView,

    private val eventsView: TextView
) {
    init {
        // The listener reads the property at click time, so a callback assigned after construction
        // still takes effect.
        substrate.setOnClickListener {
            onSubstrateClick()
        }
    }

    var onSubstrateClick: () -> Unit = {  }

    var onPhoneClick: (Phone) -> Unit = {  }

    fun bind(model: SnippetInfo) {
        val place = model.place
        titleView.setTextOrHide(place.title)

        val address = place.address
        addressView.setTextOrHide(address)
        addressIconView.setVisible(address.isNotBlank())

        val description = place.description
        descriptionView.setHtml(description)
        // The divider appears only when there is a description to separate.
        dividerView.setVisible(description.isNotBlank())

        bindPhones(place)
        bindDescription(place, scheduleIconView, scheduleView)

        // Only allowedEvents are counted, and a count of zero passes null instead of a zero label.
        val eventCount = model.allowedEvents.size
        setQuantityText(eventCount, eventsView)
    }

    private fun setQuantityText(count: Int, view: TextView) {
        val resources = view.context.resources
        // The count both selects the plural form and fills the format argument, so 3 picks the
        // plural form and shows 3.
        val eventsNum = if (count > 0) resources.getQuantityString(CommonR.plurals.session, count, count) else null
        view.setTextOrHide(eventsNum)
    }

    private fun bindDescription(place: Place, icon: ImageView, view: TextView) {
        val context = view.context
        // Each opening-hours entry goes on its own line, and trimming turns blank output into an
        // empty string so the icon stays hidden.
        val text = place.openingHours
            .joinToString("\n") { it.describe(context) }
            .trim()
        view.setTextOrHide(text)
        icon.setVisible(text.isNotEmpty())
    }

    private fun bindPhones(place: Place) {
        // Clearing first keeps repeated bind calls from stacking phone rows from earlier places.
        phoneContainer.removeAllViews()

        val layoutInflater = LayoutInflater.from(root.context)
        val phones = place.phones

        phoneContainer.setVisible(phones.isNotEmpty())

        // Only the first row shows its icon, so a list of phones has a single icon at the top.
        val phoneViews = phones.mapIndexed { index, phone ->
            createPhoneView(layoutInflater, index == 0, phone)
        }
        phoneViews.forEach { phoneContainer.addView(it) }
    }

    private fun createPhoneView(
        layoutInflater: LayoutInflater,
        first: Boolean,
        phone: Phone
    ): View {
        val view = layoutInflater.inflate(R.layout.view_geo_map_snippet_phone, phoneContainer, false)
        val number = phone.number + " " + phone.label
        val spanString = SpannableString(number)
        val numberPart = phone.number
        val color = ContextCompat.getColorStateList(root.context, R.color.zalvero_text_color_link_selector)
        // Only the number itself is clickable, the label stays plain text
        spanString.setSpan(
            LinkSpan(color!!) { onPhoneClick(phone) },
            0, numberPart.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        view.findViewById<TextView>(R.id.phone).text = spanString
        // Without a movement method, a TextView does not deliver taps to clickable spans in its
        // text.
        view.findViewById<TextView>(R.id.phone).movementMethod = LinkMovementMethod.getInstance()

        view.findViewById<ImageView>(R.id.icon).setIconVisible(first)

        return view
    }

    fun show() {
        ViewFader.fadeIn(root)
    }

    fun hide() {
        ViewFader.fadeOut(root)
    }

    companion object FACTORY {
        fun create(ctx: Context, group: ViewGroup?): GeoSnippetView {
            val layoutInflater = LayoutInflater.from(ctx)
            // With attachToRoot true the layout is added to group, and the returned view is group
            // itself when group is not null, so the id lookups search that parent; every listed id
            // must exist there.
            val view = layoutInflater.inflate(R.layout.view_geo_map_snippet, group, true)
            return GeoSnippetView(
                root = view,
                substrate = view.findViewById(R.id.substrate),
                arrow = view.findViewById(R.id.arrow),
                titleView = view.findViewById(R.id.title),
                addressView = view.findViewById(R.id.address),
                addressIconView = view.findViewById(R.id.address_icon),
                descriptionView = view.findViewById(R.id.description),
                dividerView = view.findViewById(R.id.divider),
                phoneContainer = view.findViewById(R.id.phones),
                scheduleView = view.findViewById(R.id.schedule),
                scheduleIconView = view.findViewById(R.id.schedule_icon),
                eventsView = view.findViewById(R.id.events)
            )
        }
    }
}
