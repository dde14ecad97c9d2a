/*
 * Adds a suppressed exception through Throwable's addSuppressed, which is looked up once by
 * reflection, and supplies a default IntSource; subclasses may override either one.
 */
package app.util.compat

import java.lang.reflect.Method
import random.IntSource
import random.PlatformRandomProvider

internal open class SuppressionStrategy {
  open fun addSuppressed(cause: Throwable, exception: Throwable) {
    // If no matching method was found, nothing is invoked and the exception is not recorded.
    MethodHolder.addSuppressedMethod?.invoke(cause, exception)
  }

  open fun createStackTraceStrategy(): IntSource {
    return PlatformRandomProvider()
  }

  /**
   * The reflective lookup runs once, on first use of this holder.
   */
  private object MethodHolder {
    val addSuppressedMethod: Method?
    val getSuppressedMethod: Method?

    init {
      val methods = Throwable::class.java.methods
      addSuppressedMethod = methods.firstOrNull {
        it.name == "addSuppressed" &&
          it.parameterTypes.single() == Throwable::class.java
      }
      getSuppressedMethod = methods.firstOrNull {
        it.name == "getSuppressed"
      }
    }
  }
}
