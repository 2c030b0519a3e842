package app.holders

import android.view.View
import android.widget.TextView
import app.R

/** The row of one ticket: status badge, title, ticket number, purchase date/time and cost. */
class TicketHolder(root: View) : ItemHolder(root) {

    val statusView: TextView = root.findViewById(R.id.status)
    val titleView: TextView = root.findViewById(R.id.title)
    val ticketNumberView: TextView = root.findViewById(R.id.ticket_number)
    val dateTimeView: TextView = root.findViewById(R.id.date_time)
    val costView: TextView = root.findViewById(R.id.cost)
}
