package app.places

/** A place's phone [number] with its [label] ("Reception", "Box office"…), which may be empty. */
data class Phone(val number: String, val label: String)
