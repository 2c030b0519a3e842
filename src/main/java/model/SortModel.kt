package model

import java.io.Serializable

/**
 * The stored form of a sort: its [sortType], the params it reads (the sort type names the param
 * holding the sort key) and the [parent] sort that breaks its ties.
 */
open class SortModel : Serializable {

    var sortType: String = ""

    var params: MutableMap<String, Any?> = mutableMapOf()

    var parent: SortModel? = null

    fun parentModel(): SortModel? = parent
}
