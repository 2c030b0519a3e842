package footer

/** The spinner row shown while a list's first page loads. */
class ProgressItem : FooterRowItem(null, true, null)
