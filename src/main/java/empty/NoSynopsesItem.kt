package empty

import footer.FooterRowItem

/** The row a synopsis list shows when it has no synopses. */
class NoSynopsesItem : FooterRowItem(app.R.string.no_synopses, false, null)
