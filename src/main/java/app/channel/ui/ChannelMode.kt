package app.channel.ui

/** What the channel form does with what is entered. */
enum class ChannelMode {
    CREATE
}
