/*
 * Groups favourite verticals with favourite vendors in one result.
 */
package com.brilato.android.data.models.favouritesmodels

data class FavoriteData(
    val favoriteVerticals: List<FavoriteVerticalModel>,
    val vendors: List<FavouriteModel>
)
