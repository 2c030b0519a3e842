package features

/** The server's function-access list, asked by function name. */
object Functions {

    /** Whether the server turns the function [name] on for this user; unlisted functions are off. */
    fun hasAccessToFunction(name: String): Boolean = FeatureFlags.isEnabled(name)
}
