/*
 * Holds the row view and looks up its text view once, when the holder is created.
 */
package app.profile.links

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R

class AddSocialLinkViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val textView: TextView = itemView.findViewById(R.id.text)
}
