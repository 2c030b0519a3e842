/*
 * Date header holder for the chat message list that binds the date as usual and then hides its
 * text view.
 */
package app.feed.ui

import android.view.View
import com.stfalcon.chatkit.messages.MessageHolders
import java.util.Date

internal class DateHeaderViewHolder(itemView: View) : MessageHolders.DefaultDateHeaderViewHolder(itemView) {


    override fun onBind(date: Date) {
        super.onBind(date)
        text.visibility = View.GONE
    }

}
