/*
 * Turns a NoteEventListVm into a recycler row. createHolder looks up the title, place, time, date
 * and photos views once per holder, and bind copies the view model's fields into them through
 * setTextOrHide.
 */
package app.noteevent

import android.view.View
import android.widget.TextView
import dateandphotos.DateAndPhotosView
import recycler.ModelBase
import resources.R
import views.setTextOrHide

class NoteEventItem(noteVm: NoteEventListVm) : ModelBase<NoteEventListVm, NoteEventViewHolder>(noteVm) {

	override val vm: NoteEventListVm = noteVm
	override val layoutId: Int = R.layout.item_note_event
	/**
	 * The row id is the view model's Int id widened to Long.
	 */
	override var id: Long = vm.id.toLong()

	override fun bind(holder: NoteEventViewHolder, payloads: List<Any>) {
		super.bind(holder, payloads)

		holder.title.setTextOrHide(model.title)
		holder.place.setTextOrHide(model.place)
		holder.time.setTextOrHide(model.time)
		// dateAndPhotosVm is nullable and is passed to the DateAndPhotosView unchanged.
		holder.dateAndPhotos.bind(model.dateAndPhotosVm)
	}

	override fun createHolder(v: View): NoteEventViewHolder {
		return NoteEventViewHolder(v,
				v.findViewById<TextView>(R.id.title),
				v.findViewById<TextView>(R.id.place),
				v.findViewById<TextView>(R.id.time),
				DateAndPhotosView(v.findViewById<TextView>(R.id.date),
						v.findViewById<TextView>(R.id.photos))
		)
	}
}
