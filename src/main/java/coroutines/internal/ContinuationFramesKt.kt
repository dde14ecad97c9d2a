package coroutines.internal

import kotlin.coroutines.Continuation

// Called for every frame the resume loop steps through; has no effect of its own.
fun probeCoroutineResumed(frame: Continuation<*>) {
}
