/*
 * Records the given exception as suppressed on the cause throwable.
 */
package app.exceptions

import app.util.compat.SuppressionStrategy

open class ThrowableSuppressor : SuppressionStrategy() {

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}
