package biz.i20.campuzcore.ng.engine.component.access

import app.access.AccessItem
import model.EntityObject

/** The access item of the entity picked as check-in target. */
fun AccessItem.Companion.from(entity: EntityObject): AccessItem = AccessItem.parse(entity)
