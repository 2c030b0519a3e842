package app.topbar

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import app.R
import model.EntityObject
import theme.ThemeManager
import theme.ThemeManager.ColorType
import topbar.TopBarEntities
import users.User

/** The icons the top bar makes itself: the note icon, the overflow icon and the user's avatar. */
object TopBarIcons {

    /** The note icon's data; the bar finds it again by its "noteIcon" tag. */
    fun noteIcon(): EntityObject =
        EntityObject().apply {
            put("imageName", TopBarComponent.getNoteViewIcon())
            put("PARAM_ICON_TAG", "noteIcon")
        }

    /** The overflow icon, tagged "moreIcon", tinted like the other icons; not yet added to [row]. */
    fun createMoreIcon(context: Context, row: LinearLayout): ImageView =
        (LayoutInflater.from(context).inflate(R.layout.action_button, row, false) as ImageView).apply {
            setImageResource(R.drawable.abc_ic_menu_overflow_material)
            setColorFilter(ThemeManager.getInstance().getColor2(ColorType.TINT_COLOR))
            tag = "moreIcon"
        }

    /** The avatar icon's data: the user's picture, opening the user's profile. */
    fun avatarIcon(user: User): EntityObject = TopBarEntities.profileIcon(user)
}
