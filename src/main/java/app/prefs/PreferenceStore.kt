package app.prefs

import android.content.Context
import android.content.SharedPreferences
import app.context.AppContext

/** The app's own display preferences on this device. */
class PreferenceStore private constructor(private val prefs: SharedPreferences) {

    /** Whether the channel list offers the new chat button; on unless turned off. */
    fun shouldShowNewChatIcon(): Boolean = prefs.getBoolean(KEY_SHOW_NEW_CHAT_ICON, true)

    companion object {
        private const val KEY_SHOW_NEW_CHAT_ICON = "showNewChatIcon"

        private val instance by lazy {
            PreferenceStore(AppContext.get().getSharedPreferences("PreferenceStore", Context.MODE_PRIVATE))
        }

        fun current(): PreferenceStore = instance
    }
}
