package app.filter.entity

import app.entity.FieldValue
import app.filter.source.FilterSource
import model.EntityObject
import model.FilterCondition
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

/**
 * A list filter of one [filterType] over the values kept in its [FilterSource]; without a source
 * it starts from an empty one of that type.
 */
abstract class BaseFilter(source: FilterSource?, filterType: String) : java.io.Serializable {

    private val source: FilterSource = source ?: FilterSource(filterType)

    val filterType: String = this.source.type.ifEmpty { filterType }

    abstract fun filter(entities: List<EntityObject>): List<EntityObject>

    fun isOfType(type: String): Boolean = filterType == type

    /** The ids the filter keeps; the stored list itself, so adding to it changes the filter. */
    var ids: MutableList<Int>
        get() = source.ids
        set(value) {
            source.ids = value
        }

    fun ids(): MutableList<Int> = ids

    var conditions: MutableList<FilterCondition>
        get() = source.conditions
        set(value) {
            source.conditions = value
        }

    fun addCondition(condition: FilterCondition) {
        conditions.add(condition)
    }

    /** Sets the condition that [field] holds [value], replacing any earlier one on that field. */
    fun where(field: String, value: String?) {
        conditions.removeAll { it.field == field }
        conditions.add(FilterCondition().apply {
            this.field = field
            this.value = value
        })
    }

    /** The entity type: the "entityType" param, else the "entityType" condition; "" if neither. */
    fun type(): String =
        getString("entityType").ifEmpty { conditions.firstOrNull { it.field == "entityType" }?.value.orEmpty() }

    fun setString(key: String, value: String) {
        source.params[key] = value
    }

    fun setLong(key: String, value: Long) {
        source.params[key] = value
    }

    /** The param as text; "" when missing. */
    fun getString(key: String): String = source.params[key]?.toString() ?: ""

    /** The param as a number (numeric text included); 0 when missing. */
    fun getLong(key: String): Long =
        when (val value = source.params[key]) {
            is Number -> value.toLong()
            is String -> value.trim().toDoubleOrNull()?.toLong() ?: 0L
            else -> 0L
        }

    fun getInt(key: String): Int = getLong(key).toInt()

    /** The param as a typed value; null when missing. */
    fun getFieldValue(key: String): FieldValue? = FieldValue.of(source.params[key])

    /** The param as epoch milliseconds, in the system zone. */
    fun getDateTime(key: String): LocalDateTime =
        LocalDateTime.ofInstant(Instant.ofEpochMilli(getLong(key)), ZoneId.systemDefault())
}
