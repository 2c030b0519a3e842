package sources

import android.view.View
import android.widget.TextView
import app.comments.CommentsComponent
import model.EntityObject
import submission.SubmissionListItem

/** Comments on a form submission; the header shows what its row shows: the sender, then the answers. */
class SubmissionContent(component: CommentsComponent, entity: EntityObject) : ContentSource(component, entity) {

    override val headerView: View by lazy {
        TextView(component.context).apply {
            text = listOf(SubmissionListItem.senderOf(entity), SubmissionListItem.answersOf(entity)).filter { it.isNotBlank() }.joinToString("\n")
        }
    }
}
