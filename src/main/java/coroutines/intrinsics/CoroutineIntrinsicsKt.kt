package coroutines.intrinsics

import coroutines.internal.ContinuationImpl
import kotlin.coroutines.Continuation

// Returns the intercepted form of a ContinuationImpl; any other continuation is returned as is.
@Suppress("UNCHECKED_CAST")
fun <T> Continuation<T>.intercepted(): Continuation<T> =
    ((this as? ContinuationImpl)?.intercepted() ?: this) as Continuation<T>
