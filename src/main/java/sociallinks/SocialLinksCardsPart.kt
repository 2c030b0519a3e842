/*
 * Turns a user's "socialLinks" JSON into a row of tappable text cards. setUser parses the links,
 * createView makes the row and remembers it, and refresh rebuilds the row's cards from the parsed
 * links. refresh does nothing until createView has run, and setUser alone does not redraw.
 */
package sociallinks

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.ticket.SocialLink
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import users.User
import views.setVisible

/** A row of cards, one per social link of the user; tapping a card opens its link. */
class SocialLinksCardsPart private constructor(private val context: Context) {

    /** The part's view, once made. */
    class PartView(val view: LinearLayout)

    private var links: List<SocialLink> = emptyList()
    private var partView: PartView? = null

    fun setUser(user: User) {
        // A blank field parses as an empty list, and a JSON null, which fromJson returns as null,
        // becomes empty through orEmpty.
        val json = user.entity.getString("socialLinks").ifBlank { "[]" }
        links = Gson().fromJson<List<SocialLink>>(json, object : TypeToken<List<SocialLink>>() {}.type).orEmpty()
    }

    /** Shows the links set last; the part is hidden while there are none. */
    fun refresh() {
        val row = partView?.view ?: return
        // Old cards are removed first, so repeated refreshes do not duplicate them.
        row.removeAllViews()
        for (link in links) {
            row.addView(TextView(context).apply {
                // The card shows the title, or the link's value when the title is blank.
                text = link.title.ifBlank { link.value }
                setPadding(24, 16, 24, 16)
                setOnClickListener { open(link.link) }
            })
        }
        row.setVisible(links.isNotEmpty())
    }

    fun isVisible(): Boolean = links.isNotEmpty()

    fun createView(ctx: Context, group: ViewGroup?): PartView {
        val row = LinearLayout(ctx).apply { orientation = LinearLayout.HORIZONTAL }
        return PartView(row).also {
            partView = it
            refresh()
        }
    }

    private fun open(link: String) {
        if (link.isBlank()) return
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    companion object {
        fun create(context: Context): SocialLinksCardsPart = SocialLinksCardsPart(context)
    }
}
