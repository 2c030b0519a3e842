package app.filter.model

import selectable.SelectableModel

/** A filter choice known by its string id. */
interface Identifiable : SelectableModel
