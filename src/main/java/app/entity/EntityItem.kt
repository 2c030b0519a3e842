package app.entity

import model.EntityObject

/** An entity as list code orders and matches it: by its [EntityObject.id]. */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias EntityItem<K, V> = EntityObject
