package app.zalvero

/** Error texts for the user. */
object ErrorUtils {

    /** The default text for [e], as [ErrorMessageResolver] makes it. */
    fun displayDefault(e: Throwable?): String = ErrorMessageResolver.getErrorMessage(e)
}
