package sources

import android.view.View
import android.widget.TextView
import app.comments.CommentsComponent
import model.EntityObject

/** Comments on a form submission; the header shows the submission's name. */
class SubmissionContent(component: CommentsComponent, entity: EntityObject) : ContentSource(component, entity) {

    override val headerView: View by lazy {
        TextView(component.context).apply { text = entity.getString("name") }
    }
}
