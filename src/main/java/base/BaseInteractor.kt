package base

/** Base of the interactors that keep their state in preferences. */
open class BaseInteractor {

    /** Whether the state is written to preferences; an interactor turns it off to keep it in memory. */
    open fun isPrefsEnabled(): Boolean = true
}
