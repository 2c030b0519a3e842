package selectable

import app.filter.model.Selectable

/** A model in a selection list with its selected flag. */
typealias Selection<Model> = Selectable<Model>
