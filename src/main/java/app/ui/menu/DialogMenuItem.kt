package app.ui.menu

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One row of a [DialogMenu]; tag tells the rows apart when one is selected.
 */
data class DialogMenuItem(
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
    val tag: Any? = null
)
