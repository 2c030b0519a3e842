package synopsisitem

import footer.FooterRowItem

/** The row telling that the last page could not be loaded; tapping it loads again. */
class ConnectionErrorItem : FooterRowItem(app.R.string.synopsis_list_connection_error, false, null)
