package paging

/**
 * The data source a list screen builds in `createLoadingFlow`: it loads the screen's entities and
 * reloads them on the screen's refresh triggers.
 */
interface LoadingFlow : DataSource
