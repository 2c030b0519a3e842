package comment

/** How the comment input looks: whether its send button stays enabled while the text is empty. */
class PrefsHelper(val sendButtonEnabled: Boolean = false)
