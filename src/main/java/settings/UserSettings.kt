package settings

/**
 * The signed-in user's programs for this run of the app: the ids of the paid programs and of the
 * programs the user has access to. Empty until the user info is loaded.
 */
class UserSettings private constructor() {

    var payedPrograms: List<Int> = emptyList()

    var accessPrograms: List<Int> = emptyList()

    companion object {
        private val instance = UserSettings()

        fun current(): UserSettings = instance
    }
}
