/*
 * Unchecked exception carrying only an integer code; its companion object is empty.
 */
package biz.i20.campuzcore.ng.engine.component.poster.workshop

class PosterWorkshopException(val code: Int): RuntimeException() {
    companion object
}
