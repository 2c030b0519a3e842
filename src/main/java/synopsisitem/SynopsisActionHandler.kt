package synopsisitem

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.listeners.ClickEventHook

/**
 * Wires the delete button of [SynopsisRowItem] rows: asks for confirmation, then passes the
 * synopsis uuid to [onDelete].
 */
class SynopsisActionHandler(
    private val activity: Activity,
    private val onDelete: (String) -> Unit,
) : ClickEventHook<GenericItem>() {

    override fun onBind(viewHolder: RecyclerView.ViewHolder): View? =
        (viewHolder as? SynopsisRowItem.ViewHolder)?.delete

    override fun onClick(v: View, position: Int, fastAdapter: FastAdapter<GenericItem>, item: GenericItem) {
        val uuid = (item as? SynopsisRowItem)?.synopsis()?.uuid ?: return
        AlertDialog.Builder(activity)
            .setMessage(app.R.string.synopsis_delete_confirm)
            .setPositiveButton(app.R.string.synopsis_delete) { _, _ -> onDelete(uuid) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
