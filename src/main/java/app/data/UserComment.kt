package app.data

/** A comment the user wrote on label [labelId]: its text and the ids of its attachments. */
class UserComment(
    val labelId: Int,
    val content: String?,
    val attachments: List<Int> = emptyList()
)
