/*
 * Pairs a TypeInfo with whether it is nullable.
 */
package app.properties

import app.types.TypeInfo

class TypeWithFlag(val type: TypeInfo, val nullable: Boolean)
