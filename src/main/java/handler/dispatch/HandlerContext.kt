package handler.dispatch

import android.os.Handler
import android.os.Looper
import ge.f_2

/**
 * Dispatches execution onto the specified [handler].
 *
 * Every dispatched block is posted with [Handler.post].
 *
 * The [invokeImmediately] parameter determines whether a dispatch is needed at all
 * for a block that is already running on the handler's looper.
 */
public class HandlerContext private constructor(
    private val handler: Handler,
    private val name: String?,
    private val invokeImmediately: Boolean
) : HandlerDispatcherBase() {

    /**
     * An instance that invokes immediately is its own immediate twin.
     */
    @Volatile
    private var _immediate: HandlerContext? = if (invokeImmediately) this else null

    /**
     * Creates a [HandlerContext] whose [invokeImmediately] is `false`.
     */
    public constructor(handler: Handler, name: String? = null) : this(handler, name, false)

    /**
     * The twin is built with invokeImmediately = true, so its _immediate is itself. That stops the
     * construction here instead of recursing.
     */
    private val immediate: HandlerContext = _immediate ?: HandlerContext(handler, name, true).also { _immediate = it }

    override fun z0(): HandlerContext = immediate

    /**
     * Equality depends only on handler identity, so name and invokeImmediately are ignored.
     * hashCode uses the same identity.
     */
    override fun equals(other: Any?): Boolean = other is HandlerContext && other.handler === handler

    override fun hashCode(): Int = System.identityHashCode(handler)

    override fun toString() = A0() ?: (name ?: handler.toString()) + (if (invokeImmediately) ".immediate" else "")

    override fun x0(context: f_2, block: Runnable) {
        handler.post(block)
    }

    override fun y0(context: f_2): Boolean =
        // not needed only when invokeImmediately is set and we are already on the handler's looper
        !invokeImmediately || Looper.myLooper() != handler.looper
}
