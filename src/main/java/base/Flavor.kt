package base

/**
 * The build flavor; [directory] is its source-set directory, which holds the flavor's assets.
 */
class Flavor(private val name: String) {

    fun name(): String = name

    fun directory(): String = "src/$name"

    companion object {
        /** The only flavor this build has: the main source set. */
        val DEFAULT = Flavor("main")
    }
}
