/*
 * Exposes the types of a type table by position. When the table enables it, each entry from a
 * start index the table supplies onward is replaced once during construction, so getType reads
 * only this adjusted list.
 */
package metadata.decode

import v60.q_2
import v60.t_2

class TypeTable(typeTable: t_2) {

    private val types: List<q_2>

    init {
        var types: List<q_2> = typeTable.D()
        // Every type from the first nullable index on is rebuilt as nullable
        if (typeTable.E()) {
            val firstNullable = typeTable.A()
            val originalTypes = typeTable.D()
            types = (0..originalTypes.size -1).map { index->
                val type = types[index]
                if (index >= firstNullable) {
                    type.c() .O(true).b()
                } else {
                    type
                }
            }
        }
        this.types = types
    }

    fun getType(index: Int): q_2 {
        return types[index]
    }
}
