/*
 * Maps stored ids to edit modes; unknown ids fall back to EDIT.
 */
package app.profile2

enum class EditMode(val id: Int) {
    EDIT(2), EDIT_REQUIRED(3);

    companion object {
        fun fromId(id: Int) = values().find { it.id == id } ?: EDIT
    }
}
