package app.agreements

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.R
import publications.Channel
import views.setVisible

/**
 * The tech support row above the channel list: the support channel's name and latest post, or a
 * plain title until the channel is known. A tap runs [onOpen].
 */
class AgreementsView(val view: View) {

    private val title: TextView = view.findViewById(R.id.tech_support_title)
    private val lastPost: TextView = view.findViewById(R.id.tech_support_last_post)

    var onOpen: () -> Unit = {}

    init {
        // The listener reads onOpen on each tap, so a handler set after construction is used.
        view.setOnClickListener { onOpen() }
        bind(null)
    }

    fun bind(channel: Channel?) {
        title.text = channel?.name?.takeIf { it.isNotBlank() }
            ?: view.context.getString(R.string.tech_support_title)
        val text = channel?.posts?.firstOrNull()?.text
        lastPost.text = text
        lastPost.setVisible(!text.isNullOrBlank())
    }

    companion object {
        fun create(ctx: Context, parent: ViewGroup?): AgreementsView =
            AgreementsView(LayoutInflater.from(ctx).inflate(R.layout.view_tech_support, parent, false))
    }
}
