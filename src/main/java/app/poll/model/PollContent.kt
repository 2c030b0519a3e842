/*
 * Sealed base for poll content that exposes title and description and keeps relationships private.
 */
package app.poll.model

import model.Poll
import app.relation.Relationship

sealed class PollContent(
    val title: String,
    val description: String,
    viewMode: Poll.ViewMode,
    private val relationships: List<Relationship>
) {

}
