package app.filter.source

import model.FilterCondition
import java.io.Serializable

/**
 * The stored values of one list filter: its [type], the entity [ids] it keeps, the field
 * [conditions] entities must meet and its other params.
 */
class FilterSource(
    var type: String = "",
    var ids: MutableList<Int> = mutableListOf(),
    var conditions: MutableList<FilterCondition> = mutableListOf(),
    val params: MutableMap<String, Any?> = mutableMapOf()
) : Serializable
