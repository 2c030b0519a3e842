/*
 * A batch of loaded entities together with how it changes the list.
 */
package paging

import model.EntityObject

data class DataPortion constructor(val data: List<EntityObject>, val action: Action) {

    override fun toString(): String = "DataPortion type=$action size=${data.size}"

    enum class Action {
        ADD, REPLACE, REMOVE
    }
}
