/*
 * Compares entities by one named field. It picks a boolean, numeric or case-insensitive string
 * comparison from the field's declared type, which is looked up once and cached for all later
 * calls.
 */
package data.sorting

import model.EntityObject
import entity.FieldDef

class ParamSortComparator(
    private val paramName: String
) : Comparator<EntityObject> {

    /**
     * Stays null until some pair supplies a field definition. For types other than the three
     * handled ones, compare returns 0.
     */
    private var cachedType: FieldDef.FieldType? = null

    override fun compare(lhs: EntityObject, rhs: EntityObject): Int =
        when (resolveType(lhs, rhs)) {
            FieldDef.FieldType.BOOLEAN -> compareBoolean(paramName, lhs, rhs)
            FieldDef.FieldType.NUMBER -> compareNumber(paramName, lhs, rhs)
            FieldDef.FieldType.STRING -> compareString(paramName, lhs, rhs)
            else -> 0
        }

    override fun toString(): String = "Сортировать по $paramName"

    private fun resolveType(lhs: EntityObject, rhs: EntityObject): FieldDef.FieldType? {
        if (cachedType != null) return cachedType

        // Uses the left entity's definition first and falls back to the right entity's.
        val fieldDef = lhs.findField(paramName) ?: rhs.findField(paramName)
        cachedType = fieldDef?.type()
        return cachedType
    }

    private fun compareBoolean(key: String, lhs: EntityObject, rhs: EntityObject): Int {
        val lhsValue = lhs.getFlag(key)
        val rhsValue = rhs.getFlag(key)
        return when {
            // Equal flags tie; otherwise the true flag sorts first, so true against false gives
            // -1.
            lhsValue == rhsValue -> 0
                else -> if (lhsValue) -1 else 1
        }
    }

    private fun compareNumber(key: String, lhs: EntityObject, rhs: EntityObject): Int =
        lhs.getDouble(key).compareTo(rhs.getDouble(key))

    private fun compareString(key: String, lhs: EntityObject, rhs: EntityObject): Int {
        return lhs.getString(key).compareTo(rhs.getString(key), ignoreCase = true)
    }
}
