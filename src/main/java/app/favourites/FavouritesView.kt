/*
 * Display contract that FavouritesPresenter calls from its observers: the vendor list or empty
 * state, the favourite verticals, the selected vertical and one vendor's detail.
 */
package app.favourites

import com.brilato.android.data.models.favouritesmodels.FavoriteVerticalModel
import com.brilato.android.data.models.favouritesmodels.FavouriteModel
import com.brilato.android.ui.base.arch.BaseView

interface FavouritesView : BaseView {
    fun showFavourites(favourites: List<FavouriteModel>)

    fun showFavouriteDetail(favourite: FavouriteModel)

    fun showVerticalFavourite(vertical: FavoriteVerticalModel)

    fun showFavoriteVerticals(favorites: List<FavoriteVerticalModel>)

    fun showEmptyState()
}
