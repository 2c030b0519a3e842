package posts

import android.view.View
import android.widget.TextView
import app.comments.CommentsComponent
import model.EntityObject
import publications.Channel
import publications.Post
import sources.ContentSource

/**
 * Comments on a channel post; [channelType] is the type of the post's channel (null when not
 * known), which decides the posting permission. The header shows the post's text.
 */
class PostContent(
    component: CommentsComponent,
    entity: EntityObject,
    val channelType: Channel.ChannelType?
) : ContentSource(component, entity) {

    override val contentType: String
        get() = "post"

    override val headerView: View by lazy {
        TextView(component.context).apply { text = Post(entity).text }
    }
}
