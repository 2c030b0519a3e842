/*
 * Exception exposing a poll's name and its maximum number of choices.
 */
package biz.i20.campuzcore.ng.engine.component.vote.exception

class MaxChoicesExceedException(val pollName: String, selectedChoices: Int, val maxChoices: Int): IllegalStateException() {
    companion object
}
