/*
 * Unchecked exception that carries a single integer code and sets no message.
 */
package biz.i20.campuzcore.ng.engine.component.auth.ng.emailcode

class EmailCodeAuthException(val code: Int) : RuntimeException() {

    companion object
}
