/*
 * Inflates the profile header layout and sizes its avatar from the config. It keeps the root so
 * that bind can later fill in the name, tint, company, profession and avatar.
 */
package app.profile.section

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.component2.Component
import app.profile.config.ProfileSectionConfig
import app.profile.info.ProfileInfoViewModel
import app.users.ProfileUser
import app.zalvero.AvatarLoader
import biz.i20.campuzcore.R
import views.ViewUtils

/**
 * The header of a user's profile: avatar, name, company and profession. The view is made once by
 * [createView]; [bind] fills it and may be called again with fresh data.
 */
class ProfileSection(
    private val component: Component,
    private val user: ProfileUser,
    private val config: ProfileSectionConfig
) {

    private var view: View? = null

    fun createView(ctx: Context, inflater: LayoutInflater, parent: ViewGroup?): View {
        val root = inflater.inflate(R.layout.section_profile_header, parent, false)
        // The avatar's layout params get the config's pixel size as both width and height, which
        // makes the avatar square.
        root.findViewById<ImageView>(R.id.avatar).layoutParams.apply {
            width = config.avatarSize
            height = config.avatarSize
        }
        view = root
        return root
    }

    fun bind(info: ProfileInfoViewModel) {
        // Before createView has run there is no view, and bind does nothing.
        val root = view ?: return
        val name = root.findViewById<TextView>(R.id.name)
        name.text = info.name
        // Without a tint color from withTheme, the name keeps its layout color.
        info.tintColor?.let { name.setTextColor(it) }
        ViewUtils.setTextOrGone(root.findViewById(R.id.company), info.company)
        ViewUtils.setTextOrGone(root.findViewById(R.id.profession), info.profession)
        AvatarLoader.loadFromUser(root.context, user)
            .into(root.findViewById<ImageView>(R.id.avatar))
    }
}
