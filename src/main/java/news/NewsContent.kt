package news

import android.view.View
import android.widget.TextView
import app.comments.CommentsComponent
import model.EntityObject
import sources.ContentSource

/** Comments on a news item; the header shows its title. */
class NewsContent(component: CommentsComponent, entity: EntityObject) : ContentSource(component, entity) {

    override val headerView: View by lazy {
        TextView(component.context).apply { text = entity.getString("name") }
    }
}
