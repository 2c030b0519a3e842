package app.selection

import viewmodel.ViewModelBase

/**
 * Provides the view model used to build the view of an [Item].
 */
interface ItemFactory {
    /**
     * The star projection lets one factory type return view models of any type argument.
     */
    fun createViewModel(): ViewModelBase<*>
}
