/*
 * Plain RecyclerView holder for a row view, adding no state.
 */
package ui.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ModelItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
