/*
 * Shows a ticket row and supports partial rebinding. getChangePayload compares the two items'
 * ListTicketVm and packs only the fields that differ into a Bundle. bindData either sets all six
 * fields when no bundle arrives or applies only the keys present. Both methods share the PAYLOAD_
 * key constants, so the status color, written with putInt, must be read with getInt, and the other
 * fields with getString. The holder must be the TicketHolder that createHolder makes.
 */
package app.tickets

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import com.google.android.material.textview.MaterialTextView
import app.component2.Component
import model.ComponentModel
import app.util.ThemeUtil
import theme.ThemeManager
import app.ticket.Ticket
import app.events.items.BaseListItem
import app.ui.base.bindText
import app.holders.ItemHolder
import app.holders.TicketHolder
import app.R

class TicketListItem(obj: ComponentModel<*, *>, component: Component?) : BaseListItem(obj, component) {
    /**
     * Built once at construction; change detection compares these snapshots between two item
     * instances.
     */
    private val ticketState = ListTicketVm.fromTicket(activity, Ticket(entity))

    override fun bindData(ctx: Context, parentHolder: ItemHolder, bundle: Bundle?, isFirstBind: Boolean) {
        super.bindData(ctx, parentHolder, bundle, isFirstBind)
        // The cast throws if the holder was not made by createHolder.
        val holder = parentHolder as TicketHolder

        val payload = bundle
        // A null bundle means a full bind, so every field is written.
        if (payload == null) {
            setStatusText(holder, ticketState.status)
            setStatusColor(holder, ticketState.statusColor)
            setTitle(holder, ticketState.title)
            setTicketNumber(holder, ticketState.ticketNum)
            setDateTime(holder, ticketState.dateTime)
            setCost(holder, ticketState.cost)
        } else {

            // Each key is applied on its own; views whose key is missing keep what an earlier bind
            // set. For example, a bundle holding only PAYLOAD_COST updates only the cost view.
            if (payload.containsKey(PAYLOAD_STATUS)) {
                setStatusText(holder, payload.getString(PAYLOAD_STATUS))
            }

            if (payload.containsKey(PAYLOAD_STATUS_COLOR)) {
                setStatusColor(holder, payload.getInt(PAYLOAD_STATUS_COLOR))
            }

            if (payload.containsKey(PAYLOAD_TITLE)) {
                setTitle(holder, payload.getString(PAYLOAD_TITLE))
            }

            if (payload.containsKey(PAYLOAD_TICKET_NUM)) {
                setTicketNumber(holder, payload.getString(PAYLOAD_TICKET_NUM))
            }

            if (payload.containsKey(PAYLOAD_DATE_TIME)) {
                setDateTime(holder, payload.getString(PAYLOAD_DATE_TIME))
            }

            if (payload.containsKey(PAYLOAD_COST)) {
                setCost(holder, payload.getString(PAYLOAD_COST))
            }
        }
    }

    /**
     * Returns null for any other item type. For two tickets that are identical it returns an empty
     * Bundle rather than null. bindData then takes the partial branch, finds no keys, and leaves
     * every view untouched.
     */
    override fun getChangePayload(other: BaseListItem): Bundle? {

        if (other is TicketListItem) {
            // Values written into the bundle always come from this item's state, never from the
            // other item's.
            val prev = other.ticketState
            val next = ticketState

            val stub = Bundle()
            // Status and date/time are compared directly, so a change to null also writes its key.
            // For the other fields, a key is written only when differingValue gives a non-null result.
            if (prev.status != next.status) stub.putString(PAYLOAD_STATUS, next.status)
            differingValue(prev, next, ListTicketVm::statusColor)?.let { stub.putInt(PAYLOAD_STATUS_COLOR, it) }
            differingValue(prev, next, ListTicketVm::title)?.let { stub.putString(PAYLOAD_TITLE, it) }
            differingValue(prev, next, ListTicketVm::ticketNum)?.let { stub.putString(PAYLOAD_TICKET_NUM, it) }
            if (prev.dateTime != next.dateTime) stub.putString(PAYLOAD_DATE_TIME, next.dateTime)
            differingValue(prev, next, ListTicketVm::cost)?.let { stub.putString(PAYLOAD_COST, it) }
            return stub
        }

        return null
    }

    /**
     * Supplies the TicketHolder type that bindData casts to.
     */
    override fun createHolder(view: View): ItemHolder = TicketHolder(view)

    override fun createView(context: Context, group: ViewGroup?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.component_ticket_list_item, group, false)
        // The date/time drawables are tinted with the theme color once at inflation, so recycled
        // views keep that tint without rebinding it.
        view.findViewById<MaterialTextView>(R.id.date_time).let { v ->
            TextViewCompat.setCompoundDrawableTintList(v, ColorStateList.valueOf(ThemeUtil.getColor(ThemeManager.ColorType.ELEMENT_DEFAULT_TINT_COLOR)))
        }
        return view
    }

    private fun setCost(holder: TicketHolder, cost: CharSequence?) {
        holder.costView.bindText(cost)
    }

    private fun setDateTime(holder: TicketHolder, dateTime: CharSequence?) {
        holder.dateTimeView.bindText(dateTime)
    }

    private fun setStatusText(holder: TicketHolder, status: CharSequence?) {
        holder.statusView.bindText(status)
    }

    private fun setStatusColor(holder: TicketHolder, statusColor: Int) {
        // The status color tints the status view's background rather than its text.
        holder.statusView.backgroundTintList = ColorStateList.valueOf(statusColor)
    }

    private fun setTicketNumber(holder: TicketHolder, ticketNum: CharSequence?) {
        holder.ticketNumberView.bindText(ticketNum)
    }

    private fun setTitle(holder: TicketHolder, title: CharSequence?) {
        holder.titleView.bindText(title)
    }

    /**
     * Each key's value is the same as its name; they are only read and written within this class.
     */
    companion object {
        private const val PAYLOAD_STATUS = "PAYLOAD_STATUS"
        private const val PAYLOAD_STATUS_COLOR = "PAYLOAD_STATUS_COLOR"
        private const val PAYLOAD_TITLE = "PAYLOAD_TITLE"
        private const val PAYLOAD_TICKET_NUM = "PAYLOAD_TICKET_NUM"
        private const val PAYLOAD_DATE_TIME = "PAYLOAD_DATE_TIME"
        private const val PAYLOAD_COST = "PAYLOAD_COST"
    }
}
