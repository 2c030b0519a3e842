/*
 * Watches the link field of each social link row and reports every finished text change to the
 * caller's edit callback, together with the item the row shows at that moment.
 */
package myprofile.socials.socialitem

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.listeners.CustomEventHook

/** Reports each change of a row's link text to [onEdit], with the row it belongs to now. */
class EditItemComponent(
    private val onEdit: (EditProfileSocialLinkItem, String) -> Unit
) : CustomEventHook<EditProfileSocialLinkItem>() {

    override fun onBind(viewHolder: RecyclerView.ViewHolder): View? =
        (viewHolder as? EditProfileSocialLinkItem.ViewHolder)?.link

    override fun attachEvent(view: View, viewHolder: RecyclerView.ViewHolder) {
        (view as EditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The holder can be rebound to another row after the watcher is attached, so the
                // item is looked up at each change; a holder with no item drops the change.
                val item = getItem(viewHolder) ?: return
                // A null text is reported as an empty string.
                onEdit(item, s?.toString().orEmpty())
            }
        })
    }
}
