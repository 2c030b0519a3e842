package app.cancellable

/** A pending task that a list shows with a cancel button: its [id] and the [title] it is shown by. */
data class CancelModel(val id: String, val title: String)
