/*
 * State of one access-settings row: its type, selection and value.
 */
package app.access

data class AccessSettingsItemVm (
    val type: String,
    val isSelected: Boolean,
    val value: String,
)
