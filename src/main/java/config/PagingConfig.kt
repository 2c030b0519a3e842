package config

/** How a list source pages: [pageSize] entities a page. */
class PagingConfig(val pageSize: Int = 20)
