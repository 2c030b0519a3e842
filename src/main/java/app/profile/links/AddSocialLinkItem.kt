/*
 * Row model for the add-social-link entry. The same layout id serves as both its layout and its
 * view type.
 */
package app.profile.links

import android.view.View
import app.R
import com.mikepenz.fastadapter.items.ModelAbstractItem

class AddSocialLinkItem : ModelAbstractItem<String, AddSocialLinkViewHolder>("") {
    private val layoutResId = R.layout.item_edit_profile_add_social_link
    /**
     * Starts at 1. identifier returns whatever its setter last stored.
     */
    private var storedIdentifier: Long = 1L

    override fun getViewHolder(v: View) = AddSocialLinkViewHolder(v)

    /**
     * Each new instance reports 1 until something assigns identifier, so instances left unassigned
     * share one id within an adapter.
     */
    override var identifier: Long
        get() = storedIdentifier
        set(id) {
            storedIdentifier = id
        }

    override val layoutRes: Int get() = layoutResId
    override val type: Int get() = layoutResId
}
