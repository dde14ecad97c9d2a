package ranges

/**
 * Returns the larger of two values.
 */
fun max(a: Int, b: Int): Int = if (a >= b) a else b

/**
 * Returns the larger of two values.
 */
fun max(a: Long, b: Long): Long = if (a >= b) a else b

/**
 * Returns the smaller of two values.
 */
fun min(a: Int, b: Int): Int = if (a <= b) a else b

/**
 * Returns the smaller of two values.
 */
fun min(a: Long, b: Long): Long = if (a <= b) a else b

/**
 * Ensures that this value lies in the specified range [minimumValue]..[maximumValue].
 *
 * @return this value if it's in the range, or [minimumValue] if this value is less than [minimumValue], or [maximumValue] if this value is greater than [maximumValue].
 */
fun Int.coerceIn(minimumValue: Int, maximumValue: Int): Int {
	// A minimum above the maximum is rejected before any clamping, so a returned value always lies
	// within the bounds.
	if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
	// For example, with bounds 0..10 a value of -3 returns 0, 15 returns 10 and 7 returns 7.
	if (this < minimumValue) return minimumValue
	if (this > maximumValue) return maximumValue
	return this
}

/**
 * Returns a progression from this value down to the specified [to] value with `step = -1`.
 */
infix fun Int.downTo(to: Int): IntProgression = IntProgression.fromClosedRange(this, to, -1)
