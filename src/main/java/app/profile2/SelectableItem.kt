/*
 * Lets the edit screen switch a profile row between editable and read-only.
 */
package app.profile2

interface SelectableItem {
    fun setEditable(editable: Boolean)
}
