package settings

/** Channel screen options taken from the app settings. */
object ChannelConfig {

    /** Whether posts in feed channels show their author's avatar. */
    fun avatarOnFeed(): Boolean = true

    /** Whether posts in other channels (chats, discussions) show their author's avatar. */
    fun avatarOnList(): Boolean = true

    /** Whether signed-out users may like posts in feed channels. */
    fun hasPostFlag(): Boolean = !SettingsManager.getInstance().isMessageOnlyForAuthorized

    /** Whether signed-out users may like posts in other channels. */
    fun hasListFlag(): Boolean = !SettingsManager.getInstance().isMessageOnlyForAuthorized
}
