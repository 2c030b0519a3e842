/*
 * Caches the row's tag flexbox, title and place views for ExhibitListItem.bindData, and exposes
 * the favourite checkbox as the row view through RowViewProvider.
 */
package app.exhibit.list

import app.holders.ItemHolder
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import app.R
import com.google.android.flexbox.FlexboxLayout
import app.feed.RowViewProvider

class ExhibitViewHolder(root: View) : ItemHolder(root),
    RowViewProvider {
    val termsLayout: com.google.android.flexbox.FlexboxLayout = root.findViewById(R.id.terms_and_tracks)
    val titleView: TextView = root.findViewById(R.id.title)
    val placeView: TextView = root.findViewById(R.id.place)
    /**
     * Looked up on every access instead of being cached like the fields above.
     */
    override val view: View get() = root.findViewById<CheckBox>(R.id.favorite_btn)
}
