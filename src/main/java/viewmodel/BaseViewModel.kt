package viewmodel

/**
 * The common type of the app's view models.
 */
interface BaseViewModel
