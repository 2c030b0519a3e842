package app.cancellable

import androidx.recyclerview.widget.RecyclerView
import databinding.ItemCancellableBinding

/** The row of a pending task: its title and cancel button. */
class CancelViewHolder(val binding: ItemCancellableBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: CancelModel) {
        binding.title.text = model.title
    }
}
