package app.events.filter

object ChangeTracker {

    /**
     * What [select] reads from [final] when it differs from what it reads from [initial]; null when
     * the two are equal, so unchanged values are left out of an edit request.
     */
    fun <T, R> changedValue(initial: T, final: T, select: (T) -> R): R? {
        val value = select(final)
        return if (value != select(initial)) value else null
    }
}
