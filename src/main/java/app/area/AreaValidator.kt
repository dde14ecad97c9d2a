/*
 * Asks the repository whether a location string falls within the given area and turns each
 * response into a ValidArea or NotValidArea on the IO scheduler. A failed response becomes an
 * error in the stream instead of a result.
 */
package app.area

import logging.AppLogger
import app.local.CarriageRepository
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class AreaValidator(private val apiManager: CarriageRepository):  (String, String) -> Observable<AreaValidation>{

    override fun invoke(latLang:String, areaId: String): Observable<AreaValidation> {
        return apiManager.getAreaFromLocation(latLang, areaId)
            .map {
                // An unsuccessful envelope is thrown, so subscribers get onError with the
                // envelope's verbose error text as the message.
                if (!it.isSuccessful)
                    throw Throwable(it.errorVerbose)

                return@map if (it.resultObject.isvalid()) {
                    AppLogger.debug("GEOCODE_MODEL ${it.resultObject}")
                    AreaValidation.ValidArea(it.resultObject)
                } else
                    AreaValidation.NotValidArea (it.resultObject.message)
            }
            .subscribeOn(Schedulers.io())
    }
}
