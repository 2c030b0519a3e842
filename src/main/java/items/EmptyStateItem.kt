package items

import footer.FooterRowItem

/** The row a synopsis list shows when a load brought no synopses. */
class EmptyStateItem : FooterRowItem(app.R.string.synopsis_list_empty, false, null)
