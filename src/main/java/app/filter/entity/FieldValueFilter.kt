/*
 * Keeps entities that have the configured field and whose value equals the expected FieldValue,
 * with the comparison chosen by the expected value's type. Number values for dateStart or dateEnd
 * are read as epoch milliseconds and compared by calendar day in the system zone. A missing
 * expected value, or a type not listed, only requires the field to be present.
 */
package app.filter.entity

import app.entity.EntityFields
import model.EntityObject
import app.entity.FieldValue
import app.entity.FieldValue.ValueType
import app.filter.source.FilterSource
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

/**
 * Фильтр, проверяющий есть ли у сущности значение определенного типа
 * (boolean, number, string) и оно равно указанному.
 */
class FieldValueFilter(source: FilterSource?) : BaseFilter(source, "field") {

    /**
     * These getters re-read the filter data on every access, including inside each per-entity
     * lambda.
     */
    private val fieldName: String
        get() = getString("field")

    private val expectedValue: FieldValue?
        get() = getFieldValue("value")

    private val isDateRange: Boolean
        get() = fieldName == "dateStart" || fieldName == "dateEnd"

    override fun filter(entities: List<EntityObject>): List<EntityObject> {
        val valueType = expectedValue?.valueType()
        // The sequence is lazy, so the presence check and the value check run in a single pass
        // when toList is called.
        var matchedEntities = entities.asSequence().filter { it.hasField(fieldName) }

        matchedEntities = when {
            valueType == ValueType.BOOLEAN -> matchedEntities.filter { entity ->
                EntityFields.boolValue(entity, fieldName) == (expectedValue?.asBoolean() ?: false)
            }
            // Only the local date is compared, so two instants on the same day match whatever
            // their hours.
            valueType == ValueType.NUMBER && isDateRange -> {
                val zone = ZoneId.systemDefault()

                val valueDate = LocalDateTime.ofInstant(
                        Instant.ofEpochMilli(expectedValue?.asNumber()?.toLong() ?: 0L),
                        zone
                ).toLocalDate()

                matchedEntities.filter { entity ->
                    val eventDate = entity.getDateTime(fieldName).withZoneSameInstant(zone).toLocalDate()

                    eventDate == valueDate
                }
            }
            // Uses exact double equality, so values that differ only by rounding do not match.
            valueType == ValueType.NUMBER -> matchedEntities.filter { entity ->
                entity.getDouble(fieldName) == (expectedValue?.asNumber() ?: 0.0)
            }
            valueType == ValueType.STRING -> matchedEntities.filter { entity ->
                entity.getString(fieldName) == expectedValue?.asString().orEmpty()
            }
            else -> matchedEntities
        }

        return matchedEntities.toList()
    }
}
