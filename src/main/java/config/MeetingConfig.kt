package config

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import settings.SettingsManager

/** The server's "meeting" settings: the default length of a meeting and the themes to choose from. */
class MeetingConfig(
    @SerializedName("defaultDurationMinutes") val defaultDurationMinutes: Int? = null,
    @SerializedName("themes") private val themeList: List<Theme>? = null
) {

    val themes: List<Theme>
        get() = themeList.orEmpty()

    class Theme(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String
    )

    companion object {
        /** The current settings; no themes and no default length when the setting is missing or unreadable. */
        fun current(): MeetingConfig {
            val raw = SettingsManager.getInstance().getRawValueOr("meeting", "{}")
            return runCatching { Gson().fromJson(raw, MeetingConfig::class.java) }.getOrNull() ?: MeetingConfig()
        }
    }
}
