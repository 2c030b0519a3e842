package labels

/** A label just made on a broadcast: a comment, an emoji, or neither for a plain fire. */
data class LabelEvent(val comment: String?, val emojiTag: String?)
