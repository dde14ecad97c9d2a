/*
 * Computes the last value that an integer progression reaches from start in whole steps without
 * passing end.
 */
package app.util.compat

internal fun getProgressionLastElement(start: Int, end: Int, step: Int): Int = when {
    // For start 1, end 9 and step 3, the distance is floorMod(0 - 1, 3) = 2, so the last element
    // is 7.
    step > 0 -> if (start >= end) end else end - progressionDistance(end, start, step)
    step < 0 -> if (start <= end) end else end + progressionDistance(start, end, -step)
    else -> throw IllegalArgumentException("Step is zero.")
}

/** Calculates the distance between two values using modular arithmetic. */
private fun progressionDistance(a: Int, b: Int, step: Int) =
    floorMod(floorMod(a, step) - floorMod(b, step), step)

private fun floorMod(x: Int, y: Int): Int = (x % y).let { if (it < 0) it + y else it }
