package synopsisitem

import footer.FooterRowItem

/** The row a synopsis list shows when it has no synopses. */
class EmptyDataInfoItem : FooterRowItem(app.R.string.synopsis_list_empty, false, null)
