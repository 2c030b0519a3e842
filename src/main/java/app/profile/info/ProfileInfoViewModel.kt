package app.profile.info

import theme.ThemeManager
import users.UserModel

/** What the profile header shows of a user: name, work and avatar, in the theme's tint. */
class ProfileInfoViewModel(private val user: UserModel) {

    val name: String get() = user.displayName
    val company: String get() = user.company
    val profession: String get() = user.profession
    val entity get() = user.entity

    /** The tint for the name; null until [withTheme] gives a theme. */
    var tintColor: Int? = null
        private set

    fun withTheme(theme: ThemeManager): ProfileInfoViewModel = apply {
        tintColor = theme.getColor(ThemeManager.ColorType.TINT_COLOR)
    }
}
