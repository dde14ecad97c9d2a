/*
 * Loads favourites, derives their verticals for display and filters them locally. getFavourites
 * unwraps each envelope into its favourite list and formatFavorites emits one FavoriteData of
 * ordered verticals plus that list, running on the IO scheduler and delivering on UI; the search
 * methods only work on an already loaded list.
 */
package app.favourites2

import app.providers.DualProvider
import com.brilato.android.data.models.Envelope
import com.brilato.android.data.models.favouritesmodels.FavoriteData
import com.brilato.android.data.models.favouritesmodels.FavoriteVerticalModel
import com.brilato.android.data.models.favouritesmodels.FavouriteModel
import com.brilato.android.data.models.favouritesmodels.FavouritesResponse
import favourites.api.FavouritesService
import io.reactivex.Observable

class GetFavouritesUseCase constructor(
    private var favoritesRepository: FavouritesService,
    private var baseSchedulerProvider: DualProvider
) {

    private fun formatFavorites(favourites: List<FavouriteModel>): Observable<FavoriteData> {
        // Any exception while building or sorting the verticals goes to onError instead of being
        // thrown.
        return Observable.create { emitter ->
            try {
                // Unique verticals of the favourites, ordered by their weight
                val favoriteVertical = favourites.map {
                    // distinct drops verticals equal by FavoriteVerticalModel's equals, then the
                    // rest are ordered by ascending verticalWeight, e.g. weights 3 and 1 come out
                    // as 1, 3.
                    FavoriteVerticalModel(
                        it.vertical_id,
                        it.vertical_name,
                        it.vertical_weight
                    )
                }.distinct()
                    .sortedWith(Comparator { leftSide, rightSide ->
                        leftSide.verticalWeight.compareTo(
                            rightSide.verticalWeight
                        )
                    })
                emitter.onNext(
                    FavoriteData(
                        favoriteVertical,
                        favourites
                    )
                )
            } catch (exception: Exception) {
                emitter.onError(exception)
            }
        }
    }

    private fun Envelope<*>.toFavoriteData(): Observable<FavoriteData> {
        // The cast throws if resultObject is not a FavouritesResponse; inside flatMap that becomes
        // an error on the stream.
        val response =
            (resultObject as FavouritesResponse).favorite_restaurants
        return formatFavorites(response)
    }

    fun getFavourites(): Observable<FavoriteData> {
        return favoritesRepository.getFavourites()
            .flatMap { envelope ->
                envelope.toFavoriteData()
            }
            .observeOn(baseSchedulerProvider.getUiScheduler())
            .subscribeOn(baseSchedulerProvider.getIOScheduler())
    }

    fun filterByVerticalId(verticalId: Int, list: List<FavouriteModel>): List<FavouriteModel> {
        return list.filter { it.vertical_id == verticalId }
    }

    fun searchFavourites(
        text: String,
        verticalId: Int,
        list: List<FavouriteModel>
    ): List<FavouriteModel> {
        // An empty query filters by vertical only; otherwise names must also contain the text
        // ignoring case, e.g. "piz" matches "Pizza".
        return if (text.isEmpty()) {
            filterByVerticalId(verticalId, list)
        } else {
            filterByVerticalId(verticalId, list).filter {
                it.name.contains(text, ignoreCase = true)
            }
        }
    }
}
