package catalog.api

import com.brilato.android.data.models.Envelope
import com.brilato.android.data.models.vertical.VerticalResponse
import yc.o_2

interface VerticalService {
    /**
     * Takes no arguments; all verticals come back in one Envelope-wrapped response.
     */
    fun getVerticals():o_2<Envelope<VerticalResponse>>

}
