package sectionstyle

/** Padding around a section's content, in dp. */
class Styles(val horizontalPadding: Int, val verticalPadding: Int) {

    companion object {
        /** No side padding (the items pad themselves) and 8dp above and below. */
        fun standard(): Styles = Styles(0, 8)
    }
}
