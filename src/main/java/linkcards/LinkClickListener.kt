package linkcards

/** Told the text of the link card that was tapped. */
fun interface LinkClickListener {
    fun onLinkClick(data: String)
}
