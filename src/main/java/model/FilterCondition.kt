package model

import java.io.Serializable

/** A condition that an entity's [field] holds [value]. */
class FilterCondition : Serializable {

    var field: String = ""

    var value: String? = null
}
