/*
 * Callbacks for favourite rows: remove, select and add, with the adapter position passed for the
 * two state changes.
 */
package com.brilato.android.ui.activities.favorites.favoritestabs.fragment;

import com.brilato.android.data.models.favouritesmodels.FavouriteModel;

public interface FavouritesActionListener {
    void onRemoveFavourite(FavouriteModel item, Integer position);

    void onFavouriteSelected(FavouriteModel item);

    void onAddFavourite(FavouriteModel item, Integer position);
}
