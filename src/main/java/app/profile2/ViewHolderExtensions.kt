package app.profile2

import androidx.recyclerview.widget.RecyclerView

/**
 * A holder that is not recyclable keeps its views out of the recycled pool.
 */
fun RecyclerView.ViewHolder.setRecyclable(recyclable: Boolean) {
    setIsRecyclable(recyclable)
}
