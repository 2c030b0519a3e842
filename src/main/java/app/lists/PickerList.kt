package app.lists

/** A list component whose rows are picked; its rows show a selection checkbox. */
interface PickerList
