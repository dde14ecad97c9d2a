package app.area

import app.helpers.Log
import app.local.CarriageRepository
import wd.a_2
import yc.o_2

class AreaValidator(private val apiManager: CarriageRepository):  (String, String) -> o_2<AreaValidation>{

    override fun invoke(latLang:String, areaId: String): o_2<AreaValidation> {
        return apiManager.getAreaFromLocation(latLang, areaId)
            .J {
                if (!it.isSuccessful)
                    throw Throwable(it.errorVerbose)

                return@J if (it.resultObject.isvalid()) {
                    Log.d("GEOCODE_MODEL ${it.resultObject}")
                    AreaValidation.ValidArea(it.resultObject)
                } else
                    AreaValidation.NotValidArea (it.resultObject.message)
            }
            .Y(a_2.b())
    }
}
