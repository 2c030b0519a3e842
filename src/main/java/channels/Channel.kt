package channels

/**
 * A chat channel, known here by its type.
 */
class Channel(val type: ChannelType?) {

    fun isType(channelType: ChannelType): Boolean = type == channelType

    enum class ChannelType(val value: String) {
        PERSONAL("personal"),
        NOTIFICATION("notification"),
        DISCUSSION("discussion"),
        FEEDBACK("feedback"),
        FEED("feed");

        companion object {
            /**
             * Null for a null or unknown value.
             */
            fun fromValue(value: String?): ChannelType? = values().firstOrNull { it.value == value }
        }
    }
}
