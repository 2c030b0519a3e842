package app.project

import update.ProfileField
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import config.PrefsHelper
import update.SettingValue

/**
 * The "project/info" answer: the instance's configuration.
 */
class ProjectInfo(
    @SerializedName("config")
    val config: Config = Config()
) {

    /** The project's entities by type, as "project/info" sends them; null when it sends none. */
    @SerializedName("entities")
    var entities: Map<String, List<JsonObject>>? = null

    class Config(
        @SerializedName("settings")
        val settings: PrefsHelper = PrefsHelper(),
        @SerializedName("entitySettings")
        val entitySettings: EntitySettings = EntitySettings(),
        @SerializedName("userFields")
        private var userFields: List<ProfileField> = emptyList()
    ) {
        fun getUserFields(): List<ProfileField> = userFields

        fun setUserFields(fields: List<ProfileField>) {
            userFields = fields
        }
    }

    /**
     * [labels] is null when the config carries no labels.
     */
    class EntitySettings(
        @SerializedName("labels")
        val labels: List<SettingValue>? = null
    )
}
