package coroutines.internal

import coroutines.intrinsics.COROUTINE_SUSPENDED
import java.io.Serializable
import kotlin.coroutines.Continuation

/**
 * A suspendable frame whose completion is the caller's frame, or the top-level continuation.
 */
internal abstract class BaseContinuationImpl(
    private val completion: Continuation<Any?>?
) : Continuation<Any?>, CoroutineStackFrame, Serializable {

    // This implementation is final. This fact is used to unroll resumeWith recursion.
    public final override fun resumeWith(result: Result<Any?>) {
        // This loop unrolls recursion in current.resumeWith(param) to make saner and shorter stack traces on resume
        var current = this
        var param = result
        while (true) {
            // Probe hook, called once for every resumed frame
            probeCoroutineResumed(current)
            with(current) {
                val completion = completion!! // fail fast when trying to resume continuation without completion
                val outcome: Result<Any?> =
                    try {
                        val outcome = invokeSuspend(param)
                        // A suspended frame ends the loop here and is resumed later.
                        // releaseIntercepted is not called for it.
                        if (outcome === COROUTINE_SUSPENDED) return
                        Result.success(outcome)
                    } catch (exception: Throwable) {
                        // A thrown exception becomes a failed Result and passes to the caller
                        // frame like a return value.
                        Result.failure(exception)
                    }
                releaseIntercepted() // this state machine instance is terminating
                if (completion is BaseContinuationImpl) {
                    // unrolling recursion via loop
                    current = completion
                    param = outcome
                } else {
                    // top-level completion reached -- invoke and return
                    completion.resumeWith(outcome)
                    return
                }
            }
        }
    }

    /**
     * Returns COROUTINE_SUSPENDED or the frame's final value, which resumeWith then hands to
     * completion.
     */
    protected abstract fun invokeSuspend(result: Result<Any?>): Any?

    protected open fun releaseIntercepted() {
        // does nothing here, overridden in ContinuationImpl
    }

    /**
     * The caller frame is the completion, but only when that is itself a stack frame.
     */
    public override fun getCallerFrame(): CoroutineStackFrame? = completion as? CoroutineStackFrame

    public override fun getStackTraceElement(): StackTraceElement? = getStackTraceElementImpl()

    override fun toString(): String =
        "Continuation at ${getStackTraceElement() ?: this::class.java.name}"
}
