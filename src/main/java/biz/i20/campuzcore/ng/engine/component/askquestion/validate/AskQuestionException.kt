/*
 * Unchecked exception that carries a list of integer error codes and sets no message.
 */
package biz.i20.campuzcore.ng.engine.component.askquestion.validate

class AskQuestionException(val errors: List<Int>) : RuntimeException() {

    companion object
}
