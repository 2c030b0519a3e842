package landadex

import app.event.EventViewModel

// Function forms of the view model's text fields, kept here so that `EventViewModel::description`
// elsewhere stays an unambiguous property reference.

fun EventViewModel.title(): String = title

fun EventViewModel.description(): String = description

fun EventViewModel.comment(): String = comment
