package footer

/** The row shown when the list failed to load, with a button that runs [onRetry]. */
class ErrorItem(onRetry: () -> Unit) : FooterRowItem(app.R.string.list_load_error, false, onRetry)
