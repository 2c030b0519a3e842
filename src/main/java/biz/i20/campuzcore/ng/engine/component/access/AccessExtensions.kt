package biz.i20.campuzcore.ng.engine.component.access

import app.access.AccessItem
import app.core.NetworkTime
import model.EntityObject

/** The network time in whole seconds, which transactions are stamped with. */
val NetworkTime.networkTimeSeconds: Long
    get() = getNetworkTimeSeconds()

/** The access item of the entity picked as check-in target. */
fun AccessItem.Companion.from(entity: EntityObject): AccessItem = AccessItem.parse(entity)
