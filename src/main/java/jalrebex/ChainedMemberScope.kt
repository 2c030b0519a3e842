/*
 * A member scope over several types' member scopes. From each group of mutually overriding
 * members, it keeps only the most specific one. Lookups go through the base class to a combined
 * scope, and the result is then narrowed. The factory wraps only when more than one scope is
 * collected.
 */
package jalrebex

import declarations.DeclarationDescriptor
import declarations.VariableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.a_2
import kotlin.reflect.jvm.internal.impl.descriptors.h_2
import lookup.LookupLocation
import names.Name
import overriding.selectMostSpecificInEachOverridableGroup
import scopeutil.collectScopes
import types.KotlinType

class ChainedMemberScope private constructor(message: String, private val delegate: MemberScope) :
        MemberScopeBase() {

    override fun getDelegate(): MemberScope = delegate

    /**
     * { this } uses each descriptor itself as the item to group, so the narrowed result holds
     * descriptors from the combined lookup.
     */
    override fun getContributedFunctions(
            name: Name,
            location: LookupLocation
    ): Collection<h_2> =
            super.getContributedFunctions(name, location).selectMostSpecificInEachOverridableGroup { this }

    override fun getContributedVariables(
            name: Name,
            location: LookupLocation
    ): Collection<VariableDescriptor> =
            super.getContributedVariables(name, location).selectMostSpecificInEachOverridableGroup { this }

    override fun getContributedDescriptors(
            kindFilter: KindFilter,
            nameFilter: (Name) -> Boolean
    ): Collection<DeclarationDescriptor> {
        // Only callables are narrowed; every other descriptor is passed through unchanged
        val (callables, other) = super.getContributedDescriptors(kindFilter, nameFilter)
                .partition { it is a_2 }
        // The cast holds because partition placed only items of type a_2 in the first list. In the
        // result, narrowed callables come first and the other descriptors follow.
        @Suppress("UNCHECKED_CAST")
        return (callables as Collection<a_2>).selectMostSpecificInEachOverridableGroup { this } + other
    }

    companion object Factory {

        @JvmStatic
        fun create(message: String, types: Collection<KotlinType>): MemberScope =
                collectScopes(types.map { it.memberScope }).let {
                    val scope = CombinedMemberScope.create(message, it)
                    // For example, scopes [A] return the combined scope as is, while [A, B] are
                    // wrapped so their results get narrowed.
                    if (it.size <= 1) scope
                    else ChainedMemberScope(message, scope)
                }
    }
}
