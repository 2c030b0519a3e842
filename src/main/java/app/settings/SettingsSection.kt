package app.settings

import tortevan.ChannelWorkshopFragment

/**
 * A section of the channel workshop's settings; [parent] is the workshop it belongs to.
 */
abstract class SettingsSection(protected val parent: ChannelWorkshopFragment)
