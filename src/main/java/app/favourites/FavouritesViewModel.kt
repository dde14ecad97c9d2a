/*
 * Loads favourite vendors, keeps the whole list in vendors and publishes only those of the
 * selected vertical, so selecting a vertical or searching filters the cached list without
 * reloading. Verticals are fetched separately and cached for selectVertical. Add and remove only
 * report failures, through the error LiveData. Every LiveData is written with setValue, which is
 * allowed only on the main thread, so the use-case streams must deliver there. Subscriptions are
 * held in disposables until onCleared.
 */
package app.favourites

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import com.brilato.android.data.models.RequestState
import com.brilato.android.data.models.favouritesmodels.FavoriteData
import com.brilato.android.data.models.favouritesmodels.FavoriteVerticalModel
import com.brilato.android.data.models.favouritesmodels.FavouriteModel
import com.brilato.android.data.models.vertical.VerticalModel
import app.favourites2.AddToFavouritesUseCase
import app.favourites2.GetFavouritesUseCase
import app.favourites2.RemoveFromFavouritesUseCase
import app.verticals.usecase.VerticalsInteractor

class FavouritesViewModel(
        private val verticalsUseCase: VerticalsInteractor,
        private val favoritesUseCase: GetFavouritesUseCase,
        private val addFavoritesUseCase: AddToFavouritesUseCase,
        private val deleteFavoriteUseCase: RemoveFromFavouritesUseCase
) : ViewModel() {

    /**
     * Holds every subscription made here so onCleared can release them together.
     */
    private val disposables = CompositeDisposable()

    /**
     * All favourite vendors from the last load
     */
    private var vendors: List<FavouriteModel> = emptyList()

    /**
     * A container for the currently view visible list of vendors
     * That is, all vendors belong to [selectedVertical]
     */
    private val favouritesLiveData: MutableLiveData<List<FavouriteModel>> = MutableLiveData()

    /**
     * Written only when a load returns at least one vendor.
     */
    private val favoriteVerticalsLiveData: MutableLiveData<List<FavoriteVerticalModel>> = MutableLiveData()

    /**
     * Verticals loaded by [loadVerticals]
     */
    var verticals: List<VerticalModel> = emptyList()

    /**
     * A live data for the currenlty selected vertical
     */
    val selectedVertical: MutableLiveData<FavoriteVerticalModel> = MutableLiveData()

    /**
     * Loading state of the favourites request, observed by [FavouritesPresenter] to show or hide loading
     */
    val requestState: MutableLiveData<RequestState> = MutableLiveData()

    /**
     * Exposed as mutable, so search writes the filtered list through this getter.
     */
    val favourites: MutableLiveData<List<FavouriteModel>>
        get() = favouritesLiveData

    val favoriteVerticals: MutableLiveData<List<FavoriteVerticalModel>>
        get() = favoriteVerticalsLiveData

    private val errorLiveData = MutableLiveData<Throwable>()
    val error: MutableLiveData<Throwable>
        get() = errorLiveData

    /**
     * Loading is set on subscribe and Complete on every later event, success or error, so the
     * indicator also hides on failure.
     */
    fun loadFavorites() {
        disposables.add(favoritesUseCase.getFavourites()
                .doOnSubscribe { requestState.setValue(RequestState.Loading) }
                .doOnEach { requestState.setValue(RequestState.Complete) }
                .subscribe(this::handleFavoritesData, this::postError))
    }

    fun loadVerticals() {
        disposables.add(
                verticalsUseCase.fetchVerticals().subscribe({ envelope -> if (!envelope.isSuccessful) return@subscribe
                    verticals = envelope.resultObject.verticals }, this::postError))
    }

    // Selects the first favourite vertical and shows its vendors
    private fun handleFavoritesData(data: FavoriteData) {
        // With no vendors only an empty list is published; vendors, the verticals and the selected
        // vertical keep their previous values.
        if (data.vendors.isNotEmpty()) {
            vendors = data.vendors
            favoriteVerticalsLiveData.setValue(data.favoriteVerticals)

            val selectedVertical = data.favoriteVerticals[0]
            val selectedVendors = data.vendors

            // Shadows the vendors field: the field keeps the full list, this local holds only the
            // first vertical's vendors.
            val vendors = mutableListOf<FavouriteModel>()

            for (v in selectedVendors) {
                if (v.vertical_id == selectedVertical.id) {
                    vendors += v
                }
            }

            // Set on the model before it is published. Example: vendors with vertical_id 1, 2, 1
            // and a first vertical of id 1 give two vendors and totalItems 2.
            selectedVertical.totalItems = vendors.size

            this.selectedVertical.setValue(selectedVertical)

            favouritesLiveData.setValue(vendors)
        } else {
            favouritesLiveData.setValue(emptyList())
        }
    }

    fun selectFavoriteVertical(favoriteVerticalModel: FavoriteVerticalModel) {

        // Filters the full list from the last load, not the list currently shown.
        val resultVendors = favoritesUseCase.filterByVerticalId(favoriteVerticalModel.id, vendors)

        this.favouritesLiveData.setValue(resultVendors)
        // Set after the list is published but before the vertical is, so selectedVertical
        // observers see the new count.
        favoriteVerticalModel.totalItems = resultVendors.size
        this.selectedVertical.setValue(favoriteVerticalModel)
        // Uses the cached verticals, which stay empty until loadVerticals succeeds, and passes the
        // id as a string.
        verticalsUseCase.selectVertical(this.verticals, favoriteVerticalModel.id.toString())
    }

    private fun postError(e: Throwable) {
        errorLiveData.setValue(e)
    }

    fun addFavourite(vendorId: String) {
        // Success does nothing here; neither vendors nor the shown list change.
        disposables.add(addFavoritesUseCase.addFavourite(vendorId)
                .subscribe({}, this::postError))
    }

    fun removeFavourite(vendorId: String) {
        disposables.add(deleteFavoriteUseCase.removeFavourite(vendorId)
                .subscribe({}, this::postError))
    }

    /**
     * Filters the vendors of the selected vertical by [newText]
     */
    fun search(newText: String) {
        // No-op until a list has been published and a vertical selected; the search then runs over
        // all cached vendors within that vertical's id.
        if (favouritesLiveData.value != null) {
            val vertical = selectedVertical.value
            if (vertical != null) {
                val fis = vendors

                val r = favoritesUseCase.searchFavourites(newText, vertical.id, fis)

                favourites.setValue(r)
            }
        }
    }

    override fun onCleared() {
        // Disposes every pending request before the base class finishes clearing.
        disposables.clear()
        super.onCleared()
    }

    private companion object
}
