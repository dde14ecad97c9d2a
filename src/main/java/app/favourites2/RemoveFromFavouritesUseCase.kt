package app.favourites2

import app.providers.DualProvider
import com.brilato.android.data.models.Envelope
import com.brilato.android.data.models.favouritesmodels.AddToFavouritesModel
import favourites.api.FavouritesService
import yc.o_2

class RemoveFromFavouritesUseCase(
    private var favoritesRepository: FavouritesService,
    private var baseSchedulerProvider: DualProvider
) {

    /**
     * Has the same shape as adding: it yields an AddToFavouritesModel envelope, forwards vendorId
     * unchecked and applies both schedulers.
     */
    fun removeFavourite(vendorId: String): o_2<Envelope<AddToFavouritesModel>> {
        return favoritesRepository.removeFavourite(vendorId)
            .K(baseSchedulerProvider.getUiScheduler())
            .Y(baseSchedulerProvider.getIOScheduler())
    }
}
