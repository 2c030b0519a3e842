/*
 * Holds an immutable bundle: how a type is used, its flexibility, an annotation-parameter flag and
 * the type parameters already visited. The with methods return modified copies.
 */
package app.typemodel

import app.profile.ProfileDraft
import app.usage.TypeUsage

data class JavaTypeAttributes(
    val howThisTypeIsUsed: TypeUsage,
    val flexibility: Flexibility = Flexibility.INFLEXIBLE,
    val isForAnnotationParameter: Boolean = false,
    val visitedTypeParameters: Set<ProfileDraft>? = null
) {
    fun withFlexibility(flexibility: Flexibility): JavaTypeAttributes = copy(flexibility = flexibility)

    /**
     * A null set becomes a one-element set. Otherwise plus builds a new set, so adding a parameter
     * already visited leaves its contents the same.
     */
    fun withTypeParameter(typeParameter: ProfileDraft): JavaTypeAttributes =
        copy(
            visitedTypeParameters = visitedTypeParameters
                ?.plus(typeParameter)
                ?: setOf(typeParameter))
}
