package app.access2

/** One page tab of the accesses pager, shown with [title]. */
class TabItem(val title: String)
