package app.filter.entity

import model.EntityObject

/** An entity holding a filter's parameters, among them the ids of the entities it offers. */
class ParamHolder : EntityObject() {
    fun setItemIds(ids: MutableList<Int>) {
        put("itemIds", ids)
    }
}
