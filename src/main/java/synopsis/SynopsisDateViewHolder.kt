/*
 * Fills a date-style synopsis row by writing the title, a hashtag string and a formatted creation
 * date straight into the binding's views. It also publishes a SynopsisEvent for the layout's
 * actions. The date formatter is shared by all instances and built once from the application
 * context's string resource when the companion is first initialised.
 */
package synopsis

import androidx.databinding.ObservableField
import databinding.SynopsisDateItemBinding
import app.component2.Component
import res.StringIds
import synopsis.Synopsis
import app.context.AppContext
import event.SynopsisEvent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import adapter.BaseViewHolder

class SynopsisDateViewHolder(private val component: Component,
                             binding: SynopsisDateItemBinding)
    : BaseViewHolder<Synopsis, SynopsisDateItemBinding>(binding) {

    val actionEvents = ObservableField<SynopsisEvent>()

    override fun bind(model: Synopsis) {
        super.bind(model)

        binding.title.text = model.title
        binding.hashtags.text = getHashtagText(model)
        binding.createdDate.text = getCreatedDate(model)
        // A fresh event pairing the component with the current model replaces the previous one on
        // each bind.
        actionEvents.set(SynopsisEvent(component, model))
    }

    private fun getHashtagText(synopsis: Synopsis): String {
        // TODO: Каким-то образом получать хэштеги
        return "#\u0445\u0435\u0448\u0442\u0435\u0433\u0438\u0432\u0431\u0443\u0434\u0443\u0449\u0435\u043c #\u0446\u0435\u0445" // #хештегивбудущем #цех
    }

    private fun getCreatedDate(synopsis: Synopsis): String {
        // created is in seconds and Date needs milliseconds, e.g. 1700 becomes 1700000.
        val date = Date(TimeUnit.SECONDS.toMillis(synopsis.created))
        return dateFormat.format(date)
    }

    companion object {
        /**
         * The pattern is read from resources only once, so every row uses the format and default
         * locale in effect at first use.
         */
        private val dateFormat = SimpleDateFormat(AppContext.get().resources.getString(StringIds.synopsis_create_date_format))
    }
}
