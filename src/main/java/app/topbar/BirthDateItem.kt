package app.topbar

import actions.ActionDispatcher
import android.widget.ImageView
import app.R
import app.navigation.ActionFactory
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity

/**
 * The top bar's navigation button: a cross on a modal opened with a close button, a back arrow on
 * a screen opened with a back button, the menu icon on a screen opened with a menu button, hidden
 * otherwise. A tap on the menu icon opens the menu; on the others it leaves the screen as the back
 * key does.
 */
class BirthDateItem(private val host: ScreenActivity, private val topBar: TopBarComponent) {

    fun bind(button: ImageView) {
        val screen = host.screenModel
        val icon = when {
            host.addCloseButton || screen.optBoolean("addCloseButton") -> R.drawable.ic_close_white_24dp
            screen.optBoolean("addBackButton") -> R.drawable.ic_act_back
            screen.optBoolean("addMenuButton") -> R.drawable.menu_icon
            else -> 0
        }
        topBar.setNavButtonVisible(icon != 0)
        if (icon != 0) {
            button.setImageResource(icon)
        }
        button.setOnClickListener {
            if (icon == R.drawable.menu_icon) ActionDispatcher.dispatch(host, ActionFactory.menuAction()) else host.onBackPressed()
        }
    }
}
