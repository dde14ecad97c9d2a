/*
 * Wraps CartItemsAdder's blocking cart write in an RxJava Observable that emits Unit once the
 * write succeeds, or reports the exception through onError.
 */
package cart

import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantDetailsMenuItem
import com.google.gson.JsonObject
import usecases.AddToCartUseCase
import io.reactivex.Observable
import javax.inject.Inject

class AddToCartUseCaseImpl @Inject constructor(private val cartItemsAdder: CartItemsAdder) :
    AddToCartUseCase {

    override fun addItemToCart(
        item: RestaurantDetailsMenuItem,
        englishOptions: JsonObject,
        arabicOptions: JsonObject
    ): Observable<Unit> {
        // Observable.create defers the write until subscription, so nothing is saved until someone
        // subscribes, and each new subscriber runs the write again.
        return Observable
            .create<Unit> {
                try {
                    cartItemsAdder.addItemToCart(
                        item,
                        englishOptions,
                        arabicOptions
                    )

                    it.onNext(Unit)
                } catch (ex: Exception) {
                    it.onError(ex)
                }
            }
    }
}
