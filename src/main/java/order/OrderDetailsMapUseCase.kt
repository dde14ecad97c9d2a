/*
 * Fetches the map view of an order and wraps it in an OrderResult. When the order is flagged
 * hurrier, it also runs CourierPhoneUseCase on the order id and copies the returned phone into
 * driver_phone before emitting.
 */
package order

import app.local.CarriageRepository
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import usecase.UseCase

class OrderDetailsMapUseCase constructor(private val apiManager: CarriageRepository) :
    UseCase<String, OrderResult>() {

    private val courierPhoneUseCase = CourierPhoneUseCase(apiManager)

    override fun buildUseCaseObservable(
        params: String
    ): Observable<OrderResult> {
        return apiManager.getOrderDetailsMap(params)
            .flatMap {
                // An unsuccessful response becomes an error built from the stringified errors, so
                // later steps only see successful results.
                if (it.isSuccessful) Observable.just(it.resultObject)
                else Observable.error(Exception(it.errors.toString()))
            }
            .flatMap { orderDetailsMapOrder ->
                if (orderDetailsMapOrder.order.hurrier) {
                    courierPhoneUseCase.buildUsecase(orderDetailsMapOrder.order.id).map {
                        val updatedOrder = orderDetailsMapOrder.order.copy(
                            driver_phone = it
                        )
                        OrderResult(orderDetailsMapOrder.order.hurrier, updatedOrder)
                    }
                } else {
                    // Non-hurrier orders keep the driver_phone that came in the response.
                    Observable.just(OrderResult(false, orderDetailsMapOrder.order))
                }

            }
            .subscribeOn(Schedulers.io())
    }
}
