/*
 * An EntityFilter carrying flags that matches either by type and typeId or by id alone.
 */
package paging

class UpdateFilter constructor(typeId: Int?, entityType: String?, id: Int?, val flags: List<String?>) :
    EntityFilter(typeId, entityType, id) {
    constructor(typeId: Int, type: String, flags: List<String?>) :
        this(typeId, type, null, flags)

    constructor(id: Int, flags: List<String?>) :
        this(null, null, id, flags)
}
