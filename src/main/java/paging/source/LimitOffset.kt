package paging.source

/** One page of a list request: at most [limit] items, skipping the first [offset]. */
data class LimitOffset(val limit: Int, val offset: Int)
