/*
 * Immutable display model pairing a role id with its visible title.
 */
package app.roleaccess

data class RoleAccessPickItemVm(val id: Int, val title: String) {
}
