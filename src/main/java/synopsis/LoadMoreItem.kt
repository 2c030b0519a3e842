package synopsis

import footer.FooterRowItem

/** The row that loads the next page of synopses when tapped. */
class LoadMoreItem : FooterRowItem(app.R.string.list_load_more, false, null)
