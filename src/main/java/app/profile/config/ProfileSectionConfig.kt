package app.profile.config

import android.content.Context
import biz.i20.campuzcore.R

/** Sizes of the profile header section, read from the resources of [context]. */
class ProfileSectionConfig(context: Context) {

    /** Side of the round avatar, in pixels. */
    val avatarSize: Int = context.resources.getDimensionPixelSize(R.dimen.profile_header_avatar_size)
}
