package favourites.api

import com.brilato.android.data.models.Envelope
import com.brilato.android.data.models.favouritesmodels.AddToFavouritesModel
import com.brilato.android.data.models.favouritesmodels.FavouritesResponse
import yc.o_2

interface FavouritesService {
    fun getFavourites():
            o_2<Envelope<FavouritesResponse>>

    /**
     * Add and remove both take the vendor id and return the same AddToFavouritesModel envelope.
     */
    fun addFavourite(
        vendorId: String
    ): o_2<Envelope<AddToFavouritesModel>>

    fun removeFavourite(
        vendorId: String
    ): o_2<Envelope<AddToFavouritesModel>>

}
