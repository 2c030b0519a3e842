/*
 * Caches a note row's title, place and time views and exposes its DateAndPhotosView through
 * DateAndPhotosHolder.
 */
package app.noteevent

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dateandphotos.DateAndPhotosHolder
import dateandphotos.DateAndPhotosView

class NoteEventViewHolder(itemView: View,
						  val title: TextView,
						  val place: TextView,
						  val time: TextView,
						  override val dateAndPhotos: DateAndPhotosView) : RecyclerView.ViewHolder(itemView), DateAndPhotosHolder
