package usecases

import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantDetailsMenuItem
import com.google.gson.JsonObject
import io.reactivex.Observable

/**
 * Adds a menu item with its chosen options (English and Arabic) to the local cart.
 */
interface AddToCartUseCase {
    fun addItemToCart(
        item: RestaurantDetailsMenuItem,
        englishOptions: JsonObject,
        arabicOptions: JsonObject
    ): Observable<Unit>
}
