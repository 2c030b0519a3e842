package footer

/** The spinner row shown below the items while the next page loads. */
class PageProgressItem : FooterRowItem(null, true, null)
