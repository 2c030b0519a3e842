package roles

import com.google.gson.annotations.SerializedName

/**
 * A user role defined in the server settings. Equality is by value, so lists of roles can be
 * subtracted.
 */
data class SettingsRole(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name")
    val name: String = ""
) {
    /** The role's display title, its name. */
    val title: String
        get() = name
}
