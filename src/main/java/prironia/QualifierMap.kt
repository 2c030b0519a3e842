/*
 * Wraps a map from Int keys to NullabilityQualifierWithMigration values.
 */
package prironia

class QualifierMap(
    val map: Map<Int, NullabilityQualifierWithMigration>
)
