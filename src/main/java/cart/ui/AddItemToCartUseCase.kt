package cart.ui

import usecases.AddToCartUseCase
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantDetailsMenuItem
import com.google.gson.JsonObject
import javax.inject.Inject
import app.providers.DualProvider

class AddItemToCartUseCase @Inject constructor(
    private val cartRepository: AddToCartUseCase,
    private val scheduler: DualProvider
) {

    /**
     * Sends two empty JsonObjects as the extra arguments, and passes the UI scheduler to both subscribeOn
     * and observeOn.
     */
    fun addItemToCart(item: RestaurantDetailsMenuItem) = cartRepository.addItemToCart(
        item,
        JsonObject(),
        JsonObject()
    )
        .subscribeOn(scheduler.getUiScheduler())
        .observeOn(scheduler.getUiScheduler())

}
