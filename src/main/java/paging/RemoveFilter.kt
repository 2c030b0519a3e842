/*
 * An EntityFilter that chooses which entities removeEntities drops.
 */
package paging

class RemoveFilter constructor(typeId: Int?, entityType: String?, id: Int?) :
    EntityFilter(typeId, entityType, id)
