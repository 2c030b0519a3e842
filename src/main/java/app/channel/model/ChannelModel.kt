package app.channel.model

import model.EntityObject
import publications.Channel

/**
 * The editable settings of a channel in the channel workshop. The workshop's sections change a
 * copy of it through modify commands.
 */
data class ChannelModel(
    /** "public" or "private". */
    var accessType: String = "private",
    var channelType: Channel.Type? = null,
    /** Whether the channel is shown to everyone. */
    var isChecked: Boolean = false,
    /** Ids of the users given access to the channel. */
    var accesses: List<Int> = emptyList(),
    /** Whether the channel is archived. */
    var archive: Boolean = false,
    /** The channel's name. */
    var name: String = ""
) {
    companion object {

        /** The settings of a new channel. */
        fun createDefault(): ChannelModel = ChannelModel()

        /** The settings of an existing channel entity; null when [entity] is not a channel. */
        fun from(entity: EntityObject?): ChannelModel? {
            if (entity == null || !entity.isType("channel")) return null
            return ChannelModel(
                accessType = entity.getStringOrNull("access_type") ?: "private",
                channelType = Channel.ChannelType.fromValue(entity.getStringOrNull("type")),
                isChecked = entity.getBoolean("public"),
                accesses = entity.getEntities("user").map { it.id },
                archive = entity.getBoolean("archived"),
                name = entity.getString("name")
            )
        }
    }
}
