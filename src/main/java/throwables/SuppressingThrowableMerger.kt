/*
 * Merges two throwables by adding the second to the first as suppressed.
 */
package throwables

open class SuppressingThrowableMerger : f50.a_2() {
    public override fun a(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}
