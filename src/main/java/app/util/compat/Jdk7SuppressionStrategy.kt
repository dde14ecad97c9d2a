/*
 * Records a suppressed exception by calling Throwable.addSuppressed directly, without reflection.
 */
package app.util.compat

internal open class Jdk7SuppressionStrategy: SuppressionStrategy() {
  override fun addSuppressed(cause: Throwable, exception: Throwable) {
    (cause as java.lang.Throwable).addSuppressed(exception)
  }
}
