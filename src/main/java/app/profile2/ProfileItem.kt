/*
 * Shared contract for profile rows that can be required and validated.
 */
package app.profile2

interface ProfileItem {
    var required: Boolean

    fun setChanged(value: Boolean)

    fun isValid(): Boolean
}
