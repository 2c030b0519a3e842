package app.options

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes

/**
 * An action offered as a floating button, a top-bar menu entry or an entity option.
 *
 * [textColorRes] and [colorRes] of 0 keep the theme's colours.
 */
class FloatingOption(
    @IdRes val id: Int,
    @DrawableRes val iconRes: Int,
    val title: String,
    private val action: () -> Unit,
    val isEnabled: Boolean = true,
    @ColorRes val textColorRes: Int = 0,
    @ColorRes val colorRes: Int = 0
) {

    constructor(@IdRes id: Int, @DrawableRes iconRes: Int, title: String, action: () -> Unit) :
        this(id, iconRes, title, action, true)

    fun title(): String = title

    @DrawableRes
    fun icon(): Int = iconRes

    fun action(): () -> Unit = action

    fun onClick() {
        action.invoke()
    }

    companion object {

        /** An option shown by its icon alone. */
        fun create(@DrawableRes iconRes: Int, action: () -> Unit): FloatingOption =
            FloatingOption(0, iconRes, "", action)

        fun button(@DrawableRes iconRes: Int, action: () -> Unit): FloatingOption =
            create(iconRes, action)
    }
}
