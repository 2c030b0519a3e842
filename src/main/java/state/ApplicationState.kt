package state

/**
 * The application state as the server names it. [toString] gives the name back, so a stored
 * value reads back equal through [fromValue].
 */
data class ApplicationState(val value: String) {

    override fun toString(): String = value

    companion object {
        /**
         * A missing value gives the empty state.
         */
        @JvmStatic
        fun fromValue(value: String?): ApplicationState = ApplicationState(value ?: "")
    }
}
