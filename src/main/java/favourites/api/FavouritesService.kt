/*
 * Declares RxJava Observables to list favourites and to add or remove a vendor by id; add and
 * remove both emit Envelope<AddToFavouritesModel>.
 */
package favourites.api

import com.brilato.android.data.models.Envelope
import com.brilato.android.data.models.favouritesmodels.AddToFavouritesModel
import com.brilato.android.data.models.favouritesmodels.FavouritesResponse
import io.reactivex.Observable

interface FavouritesService {
    fun getFavourites():
            Observable<Envelope<FavouritesResponse>>

    fun addFavourite(
        vendorId: String
    ): Observable<Envelope<AddToFavouritesModel>>

    fun removeFavourite(
        vendorId: String
    ): Observable<Envelope<AddToFavouritesModel>>

}
