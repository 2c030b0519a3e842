/*
 * Row data for a picked program: its id and shown title.
 */
package app.jalmenex

data class ProgramPickItemVm(val id: Int, val title: String)
