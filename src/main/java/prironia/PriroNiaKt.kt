/*
 * Builds nullability qualifiers with a migration flag and merges several candidate qualifiers into
 * one. pickLowerOrUpper does the merging for any pair of bounds, and mergeFlexibility applies it
 * with NOT_NULL as the lower and NULLABLE as the upper bound.
 */
package prironia

import k60.v_2
import r70.b1_2
import u70.i_2

fun createNullabilityQualifier(
    nullability: NullabilityQualifier?,
    kind: QualifierKind?,
    forMigration: Boolean,
    markNotNull: Boolean
): NullabilityQualifierWithMigration {
    // The third argument is true only when markNotNull is set and the nullability is NOT_NULL; any
    // other case passes false.
    if (!markNotNull || nullability != NullabilityQualifier.NOT_NULL) {
        return NullabilityQualifierWithMigration(nullability, kind, false, forMigration)
    }
    return NullabilityQualifierWithMigration(nullability, kind, true, forMigration)
}

fun b1_2.hasEnhancedNullability(type: i_2): Boolean {
    val annotation = v_2.o
    return g(type, annotation)
}

fun <T : Any> pickLowerOrUpper(set: Set<T>, low: T, high: T, own: T?, preferBound: Boolean): T? {
    var effectiveSet: Set<T>
    effectiveSet = set
    if (preferBound) {
        // The lower bound is preferred when present; the upper is used only without it.
        val bound = if (effectiveSet.contains(low)) low else if (effectiveSet.contains(high)) high else null
        var result = own
        // A lower bound in the set conflicts with an upper own value, giving null; set {NOT_NULL}
        // with own NULLABLE returns null.
        if (bound == low && result == high) {
            result = null
        } else if (result == null) {
            result = bound
        }
        return result
    }
    if (own != null) {
        // Without preferBound, own joins the set: {NOT_NULL} plus NULLABLE has two members, so
        // null is returned.
        val withOwn = (effectiveSet + own).toSet()
        effectiveSet = withOwn
    }
    // Only a qualifier that all sides agree on is returned.
    return effectiveSet.singleOrNull()
}

fun mergeFlexibility(
    set: Set<NullabilityQualifier>,
    own: NullabilityQualifier?,
    preferBound: Boolean
): NullabilityQualifier? {
    val forceFlexibility = NullabilityQualifier.FORCE_FLEXIBILITY
    // FORCE_FLEXIBILITY as own is returned directly without looking at the set.
    val choice = if (own != forceFlexibility) pickLowerOrUpper(set, NullabilityQualifier.NOT_NULL, NullabilityQualifier.NULLABLE, own, preferBound) else forceFlexibility
    return choice
}
