package app.profile.links

import android.view.View
import app.R

class AddSocialLinkItem : p1.a_2<String, AddSocialLinkViewHolder>("") {
    private val layoutRes = R.layout.item_edit_profile_add_social_link
    /**
     * Starts at 1. g() returns whatever o() last stored.
     */
    private var identifier: Long = 1L

    override fun A(v: View) = AddSocialLinkViewHolder(v)

    override fun g(): Long = identifier

    override fun o(id: Long) {
        identifier = id
    }

    override fun z(): Int = layoutRes
}
