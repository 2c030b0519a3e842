package settings

import android.content.Context
import app.AppInstance
import app.context.AppContext
import prefs.SettingsBase
import state.HolderConfig

/**
 * Per-instance store of the data sync time range and the screen holder config, kept in its own
 * preferences file ("RemoteSettings_<instance id>_<project name>").
 */
class RemoteSettings(appInstance: AppInstance) : SettingsBase(
    AppContext.get().getSharedPreferences(
        "RemoteSettings_${appInstance.info().instanceId()}_${appInstance.info().projectName()}",
        Context.MODE_PRIVATE
    )
) {

    /**
     * Stores how data is synced and the range it covers, [start] to [end] in the server's units.
     */
    fun setTimeRange(syncMode: String, end: Long, start: Long) {
        put(KEY_SYNC_MODE, syncMode)
        put(KEY_RANGE_START, start)
        put(KEY_RANGE_END, end)
    }

    fun getSyncMode(): String = getString(KEY_SYNC_MODE)

    /**
     * The length of the stored time range; 0 before any range is stored.
     */
    fun getHolderValue(): Long = getLong(KEY_RANGE_END) - getLong(KEY_RANGE_START)

    /**
     * NO_MENU until a config is stored, or when the stored name is unknown.
     */
    fun getHolderConfig(): HolderConfig =
        HolderConfig.values().firstOrNull { it.name == getString(KEY_HOLDER_CONFIG) } ?: HolderConfig.NO_MENU

    fun setHolderConfig(config: HolderConfig) {
        put(KEY_HOLDER_CONFIG, config.name)
    }

    /**
     * Stores the holder config with the ids of the menu screen and the home (top-level) screen.
     */
    fun setMenu(config: HolderConfig, menuScreenId: Int, homeScreenId: Long) {
        setHolderConfig(config)
        put(KEY_MENU_SCREEN_ID, menuScreenId)
        put(KEY_HOME_SCREEN_ID, homeScreenId)
    }

    /**
     * The menu the top-level screens are shown in; the stored holder config.
     */
    fun getMenuType(): HolderConfig = getHolderConfig()

    /**
     * Id of the saved home (top-level) screen; 0 when none is saved.
     */
    fun getHomeScreenId(): Long = getLong(KEY_HOME_SCREEN_ID)

    /**
     * Id of the instance's own settings channel; 0 when none is stored, which matches no channel.
     */
    val id: Int get() = getInt(KEY_CHANNEL_ID)

    /**
     * Id of the configured menu screen; 0 when none is stored.
     */
    val menuScreenId: Int get() = getInt(KEY_MENU_SCREEN_ID)

    private companion object {
        const val KEY_SYNC_MODE = "syncMode"
        const val KEY_RANGE_START = "rangeStart"
        const val KEY_RANGE_END = "rangeEnd"
        const val KEY_HOLDER_CONFIG = "holderConfig"
        const val KEY_HOME_SCREEN_ID = "homeScreenId"
        const val KEY_CHANNEL_ID = "channelId"
        const val KEY_MENU_SCREEN_ID = "menuScreenId"
    }
}
