package app.users

import app.R
import app.context.AppContext
import com.stfalcon.chatkit.commons.models.IUser

/** The author of a post that names none: no id, no avatar, and a generic name. */
object AnonymousUser : IUser {

    override val id: String = ""

    override val name: String
        get() = AppContext.get().getString(R.string.anonymous_user)

    override val avatar: String? = null
}
