/*
 * Looks up a tracked order by id and emits the phone number of the courier on its first primary
 * delivery. A missing courier or phone yields an empty string.
 */
package order

import app.local.CarriageRepository
import com.brilato.android.data.models.harriermodels.v2.trackingorder.Courier
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import usecase.UseCase
import java.util.NoSuchElementException

class CourierPhoneUseCase constructor(private val apiManager: CarriageRepository) : UseCase<String, String>() {



    override fun buildUseCaseObservable(params: String): Observable<String> {
        return apiManager.getTrackedOrder(params)
            .map { it.deliveries }
            .flatMapIterable { it }
            .filter { it?.primaryDelivery ?: false}
            .firstOrError()
            .toObservable()
            .map { it?.courier ?: Courier() }
            .map { it.phoneNumber ?: ""}
            .onErrorResumeNext(Function<Throwable, Observable<String>> {
                // firstOrError raises NoSuchElementException when no delivery is primary, so that
                // case and HTTP failures both emit an empty string; other errors still propagate.
                if (it is NoSuchElementException || it is HttpException)
                    Observable.just("")
                else Observable.error(it)
            })
            .subscribeOn(Schedulers.io())
    }

}
