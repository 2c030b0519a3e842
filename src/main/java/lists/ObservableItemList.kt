package lists

import androidx.databinding.ObservableArrayList

/** A list of entries that tells bound adapters about every change. */
class ObservableItemList<T> : ObservableArrayList<T>()
