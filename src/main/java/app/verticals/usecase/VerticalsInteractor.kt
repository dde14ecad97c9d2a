/*
 * Fetches verticals from the service, subscribed on the IO scheduler with results on the UI
 * scheduler, and stores a chosen vertical in LocalDataStore by id.
 */
package app.verticals.usecase

import com.brilato.android.data.models.Envelope
import com.brilato.android.data.models.vertical.VerticalModel
import com.brilato.android.data.models.vertical.VerticalResponse
import app.local.LocalDataStore
import app.providers.DualProvider
import catalog.api.VerticalService
import io.reactivex.Observable

class VerticalsInteractor(
    private val verticalsRepository: VerticalService,
    private val baseSchedulerProvider: DualProvider
) {

    fun fetchVerticals(): Observable<Envelope<VerticalResponse>> {
        // The !! asserts that the chain returned an Observable; a null would throw
        // NullPointerException.
        return verticalsRepository.getVerticals()
            .subscribeOn(baseSchedulerProvider.getIOScheduler())
            .observeOn(baseSchedulerProvider.getUiScheduler())!!
    }

    fun selectVertical(verticals: List<VerticalModel>, verticalId: String) {
        // Only the first vertical with a matching id is saved; with no match nothing is saved.
        verticals.firstOrNull { it.vertical_id == verticalId }?.let {
            LocalDataStore.saveVertical(
                it
            )
        }
    }
}
