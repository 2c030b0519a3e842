/*
 * Shows a popup menu on a view with share and delete entries and forwards the chosen entry to the
 * matching callback. Share is hidden when the synopsis has no non-blank text.
 */
package app.zalvero

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.R
import synopsis.Synopsis

object ShareMenuHelper
{
    private fun onMenuItemClick(
            onShareClick: () -> Unit,
            onDeleteClick: () -> Unit, item: MenuItem): Boolean
    {
        when (item.itemId)
        {
            R.id.share          -> onShareClick()
            R.id.delete         -> onDeleteClick()
        }

        // Other ids are ignored, and the result is false even after a callback has run.
        return false
    }

    fun showShareMenu(v: View, synopsis: Synopsis,
                      onShareClick: () -> Unit, onDeleteClick: () -> Unit)
    {
        PopupMenu(v.context, v).apply {
            inflate(R.menu.fragment_list_item)
            // A null info or null text counts as blank, which hides share.
            menu.findItem(R.id.share).isVisible = !(synopsis.info?.text ?: "").isBlank()
            setOnMenuItemClickListener { item: MenuItem ->
                onMenuItemClick(onShareClick, onDeleteClick, item)
            }
        }.show()
    }
}
