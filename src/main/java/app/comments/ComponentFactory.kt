/*
 * Picks the ContentSource behind a CommentsComponent from the entity's type string.
 */
package app.comments

import sources.ContentSource
import sources.SubmissionContent
import news.NewsContent
import posts.PostContent
import model.EntityObject
import publications.Channel

object ComponentFactory {

    fun createComponent(component: CommentsComponent, entityObject: EntityObject): ContentSource {
        // Only "submission" and "news" get their own sources. Any other type, for example "event",
        // falls through to PostContent just as "post" does.
        return when (entityObject.type) {
            "post" -> createPostComponent(component, entityObject)
            "submission" -> SubmissionContent(component, entityObject)
            "news" -> NewsContent(component, entityObject)
            else -> createPostComponent(component, entityObject)
        }
    }

    private fun createPostComponent(component: CommentsComponent, entityObject: EntityObject): ContentSource {
        // The channel type comes from the component object's "channelType" entry, which
        // postCommentsEntity sets and commentsEntity does not.
        val channelType = Channel.ChannelType.fromValue(component.getComponentObject().getString("channelType"))
        return PostContent(
                component,
                entityObject,
                channelType)
    }

}
