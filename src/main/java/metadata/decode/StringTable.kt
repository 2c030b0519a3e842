/*
 * Lookup by index of plain strings, qualified names and whether a name is local.
 */
package metadata.decode

interface StringTable {
    fun isLocal(index: Int): Boolean
    fun getString(index : Int ) : String
    fun getQualifiedName(index: Int): String
}
