/*
 * Holds the row's text and image views, found once when the holder is created, so binding never
 * searches the layout again.
 */
package app.translation.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import app.R

import app.holders.ItemHolder

class TranslationViewHolder(root: View) : ItemHolder(root) {

    val titleView: TextView = itemView.findViewById(R.id.title)
    val scheduleView: TextView = itemView.findViewById(R.id.schedule)
    val statusView: TextView = itemView.findViewById(R.id.status)
    val logoView: ImageView = itemView.findViewById(R.id.logo)
    val previewView: ImageView = itemView.findViewById(R.id.preview)
}
