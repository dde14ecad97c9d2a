/*
 * Walks an int progression from first toward last by step. hasMore tracks whether values remain.
 * Iteration stops when current reaches end, which is returned last, e.g. 1 to 3 by 1 yields 1, 2,
 * 3.
 */
package ranges

import emptycollections.IntIterator
import java.util.NoSuchElementException

internal class IntProgressionIterator(first: Int, last: Int, private val step: Int) : IntIterator() {

	private val end: Int = last
	private var hasMore = if (step > 0) first <= last else first >= last
	/**
	 * For an empty progression, current starts at last, so the first nextInt sees value equal to
	 * end with hasMore false and throws.
	 */
	private var current = if (hasMore) first else last

	override fun hasNext(): Boolean = hasMore

	override fun nextInt(): Int {
		val value = current
		if (value == end) {
			if (!hasMore) throw NoSuchElementException()
			hasMore = false
		}
		else {
			current += step
		}
		return value
	}

}
