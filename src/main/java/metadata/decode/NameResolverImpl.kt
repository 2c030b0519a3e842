/*
 * Resolves an index into a name by walking a chain of qualified-name entries, each giving a string
 * and the next index to follow, until -1. Parts are prepended, so the last entry visited comes
 * first; package parts are joined with "/" and class parts with ".", and any LOCAL entry marks the
 * name as local.
 */
package metadata.decode

import v60.o_2
import v60.o_2.c_2.c_3
import v60.p_2
import java.util.LinkedList

class NameResolverImpl(
        private val strings: p_2,
        private val qualifiedNames: o_2) : StringTable {

    private fun splitNameParts(index: Int ): Triple<List<String>, List<String>, Boolean> {
        var index = index
        var local = false
        val packageParts = LinkedList<String>()
        val classParts = LinkedList<String>()
        while( index != -1) {
            val qualifiedNamesitem = qualifiedNames.y(index)
            val string = strings.y( qualifiedNamesitem.C())
            when (qualifiedNamesitem.A()!! ) {
                c_3.PACKAGE -> packageParts.addFirst(string)
                c_3.CLASS -> classParts.addFirst(string)
                c_3.LOCAL -> { classParts.addFirst(string)
                                local = true }
                else -> {}
            }
            index = qualifiedNamesitem.B()
        }
        return Triple( packageParts, classParts, local )
    }

    override fun getQualifiedName(index: Int ): String {
        val (packageParts, classParts) = splitNameParts(index)
        val classNameString = classParts.joinToString(".")
        if (packageParts.isNotEmpty()) {
            // Package parts a, b and class parts C, D give "a/b/C.D"; with no package parts only
            // "C.D" is returned.
            return packageParts.joinToString("/") + "/" + classNameString
        }
        return classNameString
    }

    override fun isLocal(index: Int): Boolean = splitNameParts(index).third

    override fun getString(index: Int): String = strings.y(index)
}
