package footer

/** The row shown when the list is empty after a failure, with a button that runs [onRetry]. */
class RetryItem(onRetry: () -> Unit) : FooterRowItem(app.R.string.list_empty_error, false, onRetry)
