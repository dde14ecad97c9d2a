/*
 * Wraps an iterator as a sequence that can be iterated only once. constrainOnce does not wrap an
 * already constrained sequence a second time.
 */
package sequences

public fun <T> Iterator<T>.asSequence(): Sequence<T> {
    return object : Sequence<T> {
        override fun iterator(): Iterator<T> = this@asSequence
    }.constrainOnce()
}

public fun <T> Sequence<T>.constrainOnce(): Sequence<T> {
    return if (this is ConstrainedSequence<T>) this else ConstrainedSequence(this)
}
