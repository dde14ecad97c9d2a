/*
 * Wraps the favourites service's add call so the request subscribes on the provider's IO scheduler
 * and delivers its envelope on the UI scheduler.
 */
package app.favourites2

import app.providers.DualProvider
import com.brilato.android.data.models.Envelope
import com.brilato.android.data.models.favouritesmodels.AddToFavouritesModel
import favourites.api.FavouritesService
import io.reactivex.Observable

class AddToFavouritesUseCase(
    private var favoritesRepository: FavouritesService,
    private var baseSchedulerProvider: DualProvider
) {

    fun addFavourite(vendorId: String): Observable<Envelope<AddToFavouritesModel>> {

        // subscribeOn affects the upstream call wherever it sits in the chain, while observeOn
        // only moves downstream delivery.
        return favoritesRepository.addFavourite(vendorId)
            .observeOn(baseSchedulerProvider.getUiScheduler())
            .subscribeOn(baseSchedulerProvider.getIOScheduler())
    }

}
