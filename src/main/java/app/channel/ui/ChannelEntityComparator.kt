/*
 * Orders channels by the timestamp of their first post, ascending. Channels without posts sort
 * before channels with posts, and two channels without posts are compared by their order fields.
 */
package app.channel.ui

import publications.Channel
import java.util.Comparator

class ChannelEntityComparator : Comparator<Channel> {

    override fun compare(o1: Channel, o2: Channel): Int {
        val firstLastPost = o1.posts.firstOrNull()
        val secondLastPost = o2.posts.firstOrNull()

        return if (firstLastPost == null && secondLastPost == null) {
            o1.order - o2.order
        } else if (firstLastPost != null && secondLastPost != null) {
            (firstLastPost.timestamp - secondLastPost.timestamp).toInt()
        } else if (firstLastPost == null) {
            -1
        } else {
            1
        }
    }

}
