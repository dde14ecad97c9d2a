/*
 * Lets a continuation expose its caller frame and a stack trace element.
 */
package coroutines.internal

internal interface CoroutineStackFrame {
    public fun getCallerFrame(): CoroutineStackFrame?
    public fun getStackTraceElement(): StackTraceElement?
}
