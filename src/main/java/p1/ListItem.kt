package p1

import com.mikepenz.fastadapter.items.ModelAbstractItem

/** A list row showing a model. */
typealias ListItem<Model, VH> = ModelAbstractItem<Model, VH>
