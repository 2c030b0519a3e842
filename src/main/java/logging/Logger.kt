package logging

import timber.log.Timber

/**
 * Static-style logging on top of Timber; every call goes to the planted Timber trees.
 */
object Logger {

    fun d(message: String) {
        Timber.d(message)
    }

    fun debug(message: String) {
        Timber.d(message)
    }

    fun info(message: String) {
        Timber.i(message)
    }

    fun warn(message: String) {
        Timber.w(message)
    }

    fun e(message: String) {
        Timber.e(message)
    }

    fun error(t: Throwable) {
        Timber.e(t)
    }

    fun error(t: Throwable, message: String) {
        Timber.e(t, message)
    }

    fun logError(t: Throwable) {
        Timber.e(t)
    }

    fun logException(t: Throwable) {
        Timber.e(t)
    }

    fun log(t: Throwable) {
        Timber.e(t)
    }

    /**
     * A null throwable is not logged.
     */
    fun report(t: Throwable?) {
        if (t != null) {
            Timber.e(t)
        }
    }

    fun tag(tag: String): TaggedLogger = TaggedLogger(tag)

    /** Base for trees planted in Timber. */
    abstract class Tree : Timber.Tree()

    class TaggedLogger(private val tag: String) {

        fun log(message: String) {
            Timber.tag(tag).d(message)
        }

        fun debug(message: String) {
            Timber.tag(tag).d(message)
        }
    }
}
