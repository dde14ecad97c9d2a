/*
 * Drains a sequence into a collection in iteration order. toList and toMutableList both start from
 * a fresh mutable list.
 */
package sequences

public fun <T, C: MutableCollection<in T>> Sequence<T>.toCollection(destination: C): C {
    for (item in this) {
        destination.add(item)
    }

    return destination
}

public fun <T> Sequence<T>.toList(): List<T> = ee.h_2.h(toMutableList())

public fun <T> Sequence<T>.toMutableList(): MutableList<T> {
    return toCollection(mutableListOf())
}
