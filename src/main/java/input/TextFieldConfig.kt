package input

/** A text field's starting [text] and its [maxLength] (0 sets no limit). */
class TextFieldConfig(val text: String?, val maxLength: Int = 0)
