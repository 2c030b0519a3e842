package model

/** A line of text with a count beside it, e.g. a tag and how often it is used. */
data class TextItem(val text: CharSequence?, val count: Int)
