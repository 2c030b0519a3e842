package footer

/** The row shown when a page failed to load; the list retries when the row is tapped. */
class PageErrorItem : FooterRowItem(app.R.string.list_page_error, false, null)
