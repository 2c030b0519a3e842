/*
 * Holds build identity values in an immutable data class whose defaults allow AppConfig() with no
 * arguments.
 */
package app.config2

data class AppConfig(
    val versionName: String = "",
    val versionCode: Int = 0,
    val applicationId: String = "",
    val flavor: String? = null,
    val branchIoDefined: Boolean = false
) {
    /**
     * Replaces the generated toString with a fixed label that still lists all five fields.
     */
    override fun toString(): String {
        return "ZalveroConfig(versionName=$versionName, " +
                "versionCode=$versionCode, " +
                "applicationId=$applicationId, " +
                "flavor=$flavor, " +
                "branchIoDefined=$branchIoDefined)"
    }
}
