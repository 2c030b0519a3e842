/*
 * Declares the comment input contract: a validity stream, a sent signal, text input and sending,
 * plus default limits reachable through DEFAULTS.
 */
package app.emoji

import io.reactivex.Observable

interface CommentInteractor {
    object Defaults {
        val maxLength = 320
        val delayMs = 400L
    }

    fun observeValid(): Observable<Boolean>
    fun setComment(comment: CharSequence)
    fun observeCommentSent(): Observable<Unit>
    fun send()

    companion object {
        val DEFAULTS = Defaults
    }
}
