package app.flexible

import adapteritem.AdapterItem

/** A row of a list adapter, built over a model; the same as [AdapterItem]. */
typealias FlexibleItem<Model, VH> = AdapterItem<Model, VH>
