package com.brilato.android.data.models.favouritesmodels

/**
 * A data model that represents a "Favorite Vertical" item.
 *
 * Instances are ordered by [verticalWeight]; [totalItems] is not part of equality.
 */
data class FavoriteVerticalModel(
    val id: Int,
    val name: String,
    val verticalWeight: Int
) : Comparable<FavoriteVerticalModel> {
    var totalItems: Int = 0
    /**
     * Ascending by weight: weights 2 and 5 give -3, so 2 sorts first.
     */
    override fun compareTo(other: FavoriteVerticalModel) = verticalWeight - other.verticalWeight
}
