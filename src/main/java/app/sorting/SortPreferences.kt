package app.sorting

import app.component2.BaseComponent
import data.sorting.ChainedComparator
import model.ListItemModel

/** The sort a list component was set up with. */
class SortPreferences(val savedSorter: ChainedComparator?)

/** The sort kept in this component's list model, or none when the model holds no sort spec. */
fun BaseComponent.sortPreferences(): SortPreferences =
    SortPreferences((model as? ListItemModel)?.sort as? ChainedComparator)
