package app.text

/** Returns [Char] at given [index] or null if index is out of bounds. */
public fun CharSequence.getOrNull(index: Int): Char? {
    // An empty sequence has lastIndex -1, so every index returns null.
    return if (index >= 0 && index <= lastIndex) {
        this[index]
    } else null
}
