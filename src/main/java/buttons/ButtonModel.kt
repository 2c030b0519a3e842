package buttons

/** A button row of a list: [id] tells which button was tapped, [title] is its label. */
data class ButtonModel(val id: String, val title: String)
