/*
 * Converts a Ticket into display-ready strings and a resolved color for a ticket list row.
 * fromTicket is the entry point: it calls the two status helpers, then formats the number, date
 * and price through the Context.
 */
package app.tickets

import android.content.Context
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import app.R
import app.ticket.Ticket
import app.zalvero.ViewUtils
import org.threeten.bp.format.DateTimeFormatter

data class ListTicketVm(
    val status: String?,
    @ColorInt val statusColor: Int,
    val title: String,
    val ticketNum: String,
    val dateTime: String?,
    val cost: String,
) {
    companion object {
        /**
         * Built once in the companion, so month names follow the default locale at that moment.
         * For example, a purchase at 14:30 on 5 March prints as 5 March 14:30, with no year.
         */
        private val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("d MMMM HH:mm")

        fun getStatusText(ctx: Context, ticket: Ticket): String? {
            val strId = when (ticket.status) {
                // A missing status gives no label, while getStatusColorRes still falls back to
                // blue for the same ticket.
                null -> return null
                Ticket.Status.BOUGHT -> R.string.ticket_status_bought
                Ticket.Status.NOT_PURCHASED -> R.string.ticket_status_not_purchased
                Ticket.Status.REFUNDED -> R.string.ticket_status_refunded
            }
            return ctx.getString(strId)
        }

        @ColorInt
        fun getStatusColorRes(ctx: Context, ticket: Ticket): Int {
            // Kotlin requires these when expressions to cover every status, so a new status needs
            // a branch in both helpers.
            val colorRes = when (ticket.status) {
                null -> R.color.saas_blue
                Ticket.Status.BOUGHT -> R.color.saas_green
                Ticket.Status.NOT_PURCHASED -> R.color.md_yellow_700
                Ticket.Status.REFUNDED -> R.color.saas_red
            }
            // Returns the resolved color value, not the resource id.
            return ContextCompat.getColor(ctx, colorRes)
        }

        fun fromTicket(ctx: Context, ticket: Ticket) = ListTicketVm(
            status = getStatusText(ctx, ticket),
            statusColor = getStatusColorRes(ctx, ticket),
            title = ticket.title,
            ticketNum = ctx.getString(R.string.ticket_num, ticket.serviceTicketNumber),
            dateTime = ticket.purchaseDate?.let { dateFormatter.format(it) },
            cost = ViewUtils.formatTicketPrice(ctx, ticket),
        )
    }
}
