/*
 * Holds the attribute name used both for the category-opened event property and for the
 * last-viewed category user attribute.
 */
package app.braze

object LastViewedCategoryKey {

    val categoryKey:String = "app_last_viewed_restaurant_category"
}
