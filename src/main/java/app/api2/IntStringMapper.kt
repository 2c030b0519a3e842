/*
 * Contract that maps an Int tag to an optional String, or to another Int.
 */
package app.api2

interface IntStringMapper
{
    fun intToString(tag: Int): String?
    fun mapInt(tag: Int): Int
}
