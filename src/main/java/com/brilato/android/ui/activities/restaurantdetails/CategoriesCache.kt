/*
 * Keeps category states in one process-wide map, keyed by string, until they are removed.
 */
package com.brilato.android.ui.activities.restaurantdetails

/**
 * Cache of categories by key
 *
 * @see CategoriesState
 */
object CategoriesCache {

    private val cache: MutableMap<String, CategoriesState> = LinkedHashMap()

    fun get(key: String) = cache[key]
    fun put(key: String, data: CategoriesState) {
        // Putting an existing key replaces its previous state.
        cache.put(key, data)
    }
    fun remove(key: String) {
        cache.remove(key)
    }
}
