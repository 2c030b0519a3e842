package app.noteevent

import dateandphotos.DateAndPhotosItemVm
import dateandphotos.DateAndPhotosVm

/**
 * Viewmodel for NoteEvent
 */
data class NoteEventListVm(override val id: Int,
						   val title: String,
						   val place: String?,
						   val time: String?,
						   override val dateAndPhotosVm: DateAndPhotosVm?) : DateAndPhotosItemVm {
}
