/*
 * A row holder that exposes its view binding as a nullable PushItemBinding.
 */
package pushlist

import android.view.View
import app.databinding.PushItemBinding
import app.holders.ItemHolder

class PushViewHolder(root: View) : ItemHolder(root) {
    fun pushBinding() = viewBinding as PushItemBinding?
}
