package app.poll2

import model.Poll

/** A poll answered by picking choices from a list or with stars; slider polls are not simple. */
fun Poll.isSimple(): Boolean = viewMode != Poll.ViewMode.SLIDER
