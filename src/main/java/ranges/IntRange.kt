/*
 * Treats every empty range as equal. For example, IntRange(5, 3) equals IntRange(2, 1), and both
 * hash to -1 to keep hashCode consistent with equals.
 */
package ranges

class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1) {

	override fun equals(other: Any?): Boolean {
		if (other is IntRange) {
			return isEmpty() && other.isEmpty() || first == other.first && last == other.last
		}
		return false
	}

	override fun hashCode(): Int {
		return if (isEmpty()) -1 else 31 * first + last
	}

	override fun isEmpty(): Boolean = first > last

	override fun toString(): String = "$first..$last"
	
	companion object {
		init {
			// Builds an empty range once; the instance is not kept.
			IntRange(1, 0)
		}
	}
}
