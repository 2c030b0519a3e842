package app.menus

import android.content.Context
import android.view.View
import android.widget.PopupMenu
import app.R
import app.ticket.Push

/**
 * The actions of one push of the list, shown under [anchor]: duplicate, and edit and delete while
 * the push is not sent yet. [onAction] gets the chosen item's id.
 */
class PushActionsMenu(
    private val push: Push,
    private val onAction: (Int) -> Unit,
    private val context: Context,
    private val anchor: View
) {

    fun show() {
        PopupMenu(context, anchor).apply {
            menuInflater.inflate(R.menu.push_actions, menu)
            val editable = push.status != Push.Status.SENT
            menu.findItem(R.id.edit).isVisible = editable
            menu.findItem(R.id.delete).isVisible = editable
            setOnMenuItemClickListener {
                onAction(it.itemId)
                true
            }
        }.show()
    }
}
