/*
 * Answers VerticalService's request for verticals by returning the API client's Observable
 * unchanged, with no mapping, caching or threading added.
 */
package repository

import catalog.api.VerticalService
import com.brilato.android.data.models.Envelope
import com.brilato.android.data.models.vertical.VerticalResponse
import com.brilato.android.data.remote.CarriageApiInterface
import io.reactivex.Observable

/**
 * Serves VerticalService through CarriageApiInterface.
 */
class FavoritesDataSource(private val api: CarriageApiInterface) : VerticalService {

    override fun getVerticals(): Observable<Envelope<VerticalResponse>> = api.getVerticals()
}
