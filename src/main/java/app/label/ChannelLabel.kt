package app.label

import android.content.Context
import app.zalvero.IntentHelper
import publications.Channel

/**
 * The name a channel is shown under: a personal channel's other user, else the channel's own name,
 * else the name of its type.
 */
class ChannelLabel(private val context: Context, private val channel: Channel) {

    val title: String
        get() {
            val userName = if (channel.isType(Channel.ChannelType.PERSONAL)) channel.user?.displayName else null
            return userName?.takeIf { it.isNotBlank() }
                ?: channel.name.takeIf { it.isNotBlank() }
                ?: IntentHelper.getChannelTypeName(channel.type, context).orEmpty()
        }

    fun format(): CharSequence = title
}
