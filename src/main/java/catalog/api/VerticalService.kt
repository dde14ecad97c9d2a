/*
 * Declares one RxJava call, taking no arguments, that emits an Envelope<VerticalResponse>.
 */
package catalog.api

import com.brilato.android.data.models.Envelope
import com.brilato.android.data.models.vertical.VerticalResponse
import io.reactivex.Observable

interface VerticalService {
    fun getVerticals():Observable<Envelope<VerticalResponse>>

}
