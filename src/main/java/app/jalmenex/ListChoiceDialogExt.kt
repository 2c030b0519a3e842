package app.jalmenex

import app.zalvero.ListChoiceDialog

/** Preselects [item] when there is one; with null no row starts checked. */
fun <T : Any> ListChoiceDialog<T>.selectItem(item: T?): ListChoiceDialog<T> =
    if (item != null) selectItem(item) else this
