package presenter.factory

import model.ListItemModel

/** The model's own params, which hold its flags. */
internal val ListItemModel.fields: ListItemModel
    get() = this

/** Whether the flag [name] is on; an absent flag is off. */
internal fun ListItemModel.isFlagSet(name: String): Boolean = getFlag(name)
