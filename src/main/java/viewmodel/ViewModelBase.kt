package viewmodel

/** A view model that a view of items of type T is built from. */
interface ViewModelBase<T>
