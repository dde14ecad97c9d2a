package sequences

import java.util.concurrent.atomic.AtomicReference

/**
 * A [Sequence] wrapper that throws [IllegalStateException] on second [iterator] call.
 */
public class ConstrainedSequence<T>(sequence: Sequence<T>) : Sequence<T> {

    /**
     * getAndSet hands the source to exactly one caller, even under concurrent calls.
     */
    private val sourceRef: AtomicReference<Sequence<T>?> = AtomicReference(sequence)

    override public operator fun iterator(): Iterator<T> {
        return (sourceRef.getAndSet(null) ?: error("This sequence can be consumed only once.")).iterator()
    }
}
