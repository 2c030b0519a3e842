package menu

import androidx.annotation.DrawableRes

/** An icon of the screen's top bar that runs [onClick]; [title] tells the items apart. */
class ToolbarMenuItem(@DrawableRes val iconRes: Int, val title: String, val onClick: () -> Unit)
