/*
 * Connects the view model's LiveData to the view: request state toggles the loading indicator, the
 * vendor list shows either the list or an empty state, and verticals, the selected vertical and
 * errors are passed straight on. Observers use the attached view as lifecycle owner and then both
 * loads start. The remaining methods forward user actions to the view model, except selection,
 * which goes directly to the view.
 */
package app.favourites

import com.brilato.android.BasePresenter
import com.brilato.android.data.models.RequestState
import com.brilato.android.data.models.favouritesmodels.FavoriteVerticalModel
import com.brilato.android.data.models.favouritesmodels.FavouriteModel

class FavouritesPresenter(
        private val viewModel: FavouritesViewModel
) : BasePresenter<FavouritesView>() {

    /**
     * Call only after the view is attached; with mView null no observer registers, yet both loads
     * still start.
     */
    fun setObservers() {
        mView?.let { viewModel.requestState.observe(it) { state -> if (state == RequestState.Loading) { mView?.showLoading() } else { mView?.hideLoading() } } }
        // A null list is ignored, while an empty one shows the empty state instead of an empty
        // list.
        mView?.let { viewModel.favourites.observe(it) { favourites -> if (favourites != null) { if (favourites.isEmpty()) mView?.showEmptyState() else
            mView?.showFavourites(favourites) } } }

        mView?.let { viewModel.favoriteVerticals.observe(it) { verticals -> if (verticals != null) mView?.showFavoriteVerticals(verticals) } }
        mView?.let { viewModel.selectedVertical.observe(it) { vertical -> mView?.showVerticalFavourite(vertical) } }
        mView?.let { viewModel.error.observe(it) { e -> handleError(e, false) } }

        loadFavorites()
        loadVerticals()

    }

    private fun loadVerticals() = viewModel.loadVerticals()

    private fun loadFavorites() = viewModel.loadFavorites()

    fun onFavouriteSelected(data: FavouriteModel) {
        mView?.showFavouriteDetail(data)
    }

    fun addFavourite(vendorId: String) = viewModel.addFavourite(vendorId)

    fun removeFavourite(vendorId: String) = viewModel.removeFavourite(vendorId)

    fun search(newText: String) = viewModel.search(newText)

    fun selectFavoriteVertical(favoriteVerticalModel: FavoriteVerticalModel) =
            viewModel.selectFavoriteVertical(favoriteVerticalModel)
}
