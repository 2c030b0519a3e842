package app.media

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.R
import views.setVisible

/**
 * A media asset shown as one row (layout item_asset_media: icon, title, subtitle). When [onClick] is
 * given, a click on the bound row calls it; otherwise clicks are left to the list.
 */
abstract class AssetItem(private val onClick: (() -> Unit)? = null) {

    /** Identifies the asset among the rows of a list. */
    abstract val identifier: Long

    abstract val title: String

    /** A second line; hidden when blank. */
    abstract val subtitle: String

    abstract val iconRes: Int

    fun bind(view: View) {
        view.findViewById<ImageView>(R.id.icon).setImageResource(iconRes)
        view.findViewById<TextView>(R.id.title).text = title
        val subtitleView = view.findViewById<TextView>(R.id.subtitle)
        subtitleView.text = subtitle
        subtitleView.setVisible(subtitle.isNotBlank())
        val click = onClick
        if (click != null) {
            view.setOnClickListener { click() }
        }
    }
}
