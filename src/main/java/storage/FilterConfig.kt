package storage

/** The stored values of one list filter. */
typealias FilterConfig = app.filter.source.FilterSource
