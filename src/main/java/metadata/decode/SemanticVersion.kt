/*
 * Holds a dotted version, with an absent major, minor or patch set to -1 and any fourth or later
 * numbers kept as extras. Ordering checks compare major, then minor, then patch and ignore extras,
 * while equality and hashing also include extras and require the same concrete class.
 */
package metadata.decode

abstract class SemanticVersion(vararg numbers: Int) {
    val major: Int
    val minor: Int
    private val patch: Int

    val numbers: IntArray = numbers

    private val extras: List<Int> = if (numbers.size > 3) numbers.toList().subList(3, numbers.size) else emptyList()

    init {
        this.major = if (numbers.size > 0) numbers[0] else -1
        this.minor = if (numbers.size > 1) numbers[1] else -1
        this.patch = if (numbers.size > 2) numbers[2] else -1
    }

    fun isAtLeastVersion(major: Int, minor: Int, patch: Int): Boolean {
        if (this.major > major) return true
        if (this.major < major) return false

        if (this.minor > minor) return true
        if (this.minor < minor) return false

        return this.patch >= patch
    }

    fun isAtLeast(version: SemanticVersion): Boolean {
        return isAtLeastVersion(version.major, version.minor, version.patch)
    }

    fun isLowerThan(major: Int, minor: Int, patch: Int): Boolean {
        if (this.major < major) return true
        if (this.major > major) return false

        if (this.minor < minor) return true
        if (this.minor > minor) return false

        return this.patch < patch
    }

    override fun equals(other: Any?): Boolean {
        if (other == null || javaClass != other.javaClass) return false
        val version = other as SemanticVersion
        return major == version.major && minor == version.minor && patch == version.patch && extras == version.extras
    }

    /**
     * For major 0 both versions must be 0.x with equal minor; otherwise majors must match and this
     * minor must not exceed ourVersion's. For example, 1.2 is compatible with 1.4, but 1.5 is not.
     */
    protected fun isCompatibleWith(ourVersion: SemanticVersion): Boolean {
        return if (major == 0) {
            ourVersion.major == 0 && minor == ourVersion.minor
        } else {
            major == ourVersion.major && minor <= ourVersion.minor
        }
    }

    override fun hashCode(): Int {
        var result = major
        result += 31 * result + minor
        result += 31 * result + patch
        result += 31 * result + extras.hashCode()
        return result
    }

    override fun toString(): String {
        // Stops at the first -1, so a version built from no numbers prints "unknown", while extras
        // after the patch are printed.
        val parts = numbers.takeWhile { it != -1 }
        return if (parts.isEmpty()) {
            "unknown"
        } else {
            parts.joinToString(".")
        }
    }

    companion object
}
