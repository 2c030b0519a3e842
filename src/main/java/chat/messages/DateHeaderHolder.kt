/*
 * Renders chat date headers, showing a today or yesterday label when the date matches and
 * otherwise a formatted date.
 */
package chat.messages

import android.view.View
import androidx.databinding.DataBindingUtil
import com.stfalcon.chatkit.messages.MessageHolders
import com.stfalcon.chatkit.utils.DateFormatter
import databinding.ChannelDateHeaderLayoutBinding
import dates.DateConverter
import res.StringIds
import java.util.Date

class DateHeaderHolder(itemView: View) : MessageHolders.DefaultDateHeaderViewHolder(itemView)  {
    private val binding : ChannelDateHeaderLayoutBinding

    init {
        // bind returns null for a view without a data-binding layout, in which case !! throws at
        // construction.
        binding = DataBindingUtil.bind<ChannelDateHeaderLayoutBinding>(itemView)!!
    }

    override fun onBind(date: Date) {
        super.onBind(date)
        val context = itemView.context
        binding.dateText.text = when {
            DateConverter.isToday(date) -> context.getString(StringIds.today)
            DateConverter.isYesterday(date) -> context.getString(StringIds.yesterday)
            else -> dateHeadersFormatter?.format(date) ?: DateFormatter.format(date, dateFormat)
        }
    }
}
