/*
 * Implements FavouritesService by handing each call to CarriageApiInterface and returning its
 * Observable as it comes: the favourites list, and adding or removing one vendor by id.
 */
package repository

import com.brilato.android.data.models.Envelope
import com.brilato.android.data.models.favouritesmodels.AddToFavouritesModel
import com.brilato.android.data.models.favouritesmodels.FavouritesResponse
import com.brilato.android.data.remote.CarriageApiInterface
import favourites.api.FavouritesService
import io.reactivex.Observable

/**
 * Serves FavouritesService through CarriageApiInterface.
 */
class FavoritesRepository(private val api: CarriageApiInterface) : FavouritesService {

    override fun getFavourites(): Observable<Envelope<FavouritesResponse>> = api.getFavourites()

    override fun addFavourite(vendorId: String): Observable<Envelope<AddToFavouritesModel>> =
        api.addFavourite(vendorId)

    /**
     * Removal answers with the same AddToFavouritesModel envelope as adding.
     */
    override fun removeFavourite(vendorId: String): Observable<Envelope<AddToFavouritesModel>> =
        api.removeFavourite(vendorId)
}
