/*
 * Wraps the favourites service's remove call, subscribing on the provider's IO scheduler and
 * observing on its UI scheduler; the response reuses the envelope model used when adding a
 * favourite.
 */
package app.favourites2

import app.providers.DualProvider
import com.brilato.android.data.models.Envelope
import com.brilato.android.data.models.favouritesmodels.AddToFavouritesModel
import favourites.api.FavouritesService
import io.reactivex.Observable

class RemoveFromFavouritesUseCase(
    private var favoritesRepository: FavouritesService,
    private var baseSchedulerProvider: DualProvider
) {

    fun removeFavourite(vendorId: String): Observable<Envelope<AddToFavouritesModel>> {
        return favoritesRepository.removeFavourite(vendorId)
            .observeOn(baseSchedulerProvider.getUiScheduler())
            .subscribeOn(baseSchedulerProvider.getIOScheduler())
    }
}
