package app.favourites2

import app.providers.DualProvider
import com.brilato.android.data.models.Envelope
import com.brilato.android.data.models.favouritesmodels.AddToFavouritesModel
import favourites.api.FavouritesService
import yc.o_2

class AddToFavouritesUseCase(
    private var favoritesRepository: FavouritesService,
    private var baseSchedulerProvider: DualProvider
) {

    /**
     * Returns the service's add request with both scheduler providers applied; vendorId is
     * forwarded without any checks.
     */
    fun addFavourite(vendorId: String): o_2<Envelope<AddToFavouritesModel>> {

        return favoritesRepository.addFavourite(vendorId)
            .K(baseSchedulerProvider.getUiScheduler())
            .Y(baseSchedulerProvider.getIOScheduler())
    }

}
