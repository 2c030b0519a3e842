package items

import footer.FooterRowItem

/** The row below a synopsis list that loads the synopses added since when tapped. */
class AddSynopsisItem : FooterRowItem(app.R.string.synopsis_list_show_new, false, null)
