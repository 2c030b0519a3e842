package adapteritem

import com.mikepenz.fastadapter.items.ModelAbstractItem

/** A list row built over a model; headers, footers, entity rows and the placeholder all are one. */
typealias AdapterItem<Model, VH> = ModelAbstractItem<Model, VH>
