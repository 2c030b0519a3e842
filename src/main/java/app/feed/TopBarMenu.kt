package app.feed

import android.view.Menu
import android.view.View
import androidx.annotation.MenuRes
import androidx.appcompat.widget.PopupMenu
import app.R
import app.topbar.TopBarComponent

/**
 * Shows each item of the menu [menuRes] as a right-side icon of the top bar, tagged with the
 * item's id name; a tap on one runs [action]. Calling again with the same menu rebinds the icons.
 */
fun TopBarComponent.setMenu(@MenuRes menuRes: Int, action: () -> Unit) {
    val context = getActivity()
    // Only read for its items; the popup itself is never shown.
    val popup = PopupMenu(context, View(context))
    popup.menuInflater.inflate(menuRes, popup.menu)
    val menu: Menu = popup.menu
    for (i in 0 until menu.size()) {
        val item = menu.getItem(i)
        addIcon(R.drawable.note_menu, action, context.resources.getResourceEntryName(item.itemId))
    }
}
