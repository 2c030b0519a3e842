package update

/**
 * One field of the user's profile form as the project's settings configure it: the profile key it
 * edits, its title, its value, whether the form shows it and whether it must be filled. Every
 * property has a default, so a settings entry may leave any of them out.
 */
class ProfileField(
    key: String = "",
    val title: String = "",
    val value: String? = null,
    val isEnabled: Boolean = true,
    val isRequired: Boolean = false,
    val options: MutableList<String> = mutableListOf()
) {

    /** The profile key; [setImageAlias] may show an image field under another key. */
    var key: String = key
        private set

    /** Shows this image field under [alias] (e.g. the small avatar in place of the large one). */
    fun setImageAlias(alias: String) {
        key = alias
    }

    /** Extra behaviours a field may have. */
    enum class Option(private val jsonName: String) {
        /** The field lists the user's roles. */
        ROLE("role");

        /** The entry of this option in a field's [options]. */
        fun create(): String = jsonName
    }
}
