/*
 * Writes each event to the debug log, then pushes it to the tag manager data layer as a map built
 * by JsonMapper.
 */
package app.analytics3

import app.helpers.DebugLog
import com.brilato.android.app.CarriageApplication
import com.google.android.gms.tagmanager.DataLayer

object EventTracker {
    private val dataLayer: DataLayer = CarriageApplication.tagManager.dataLayer

    fun trackEvent(eventType: String, event: CrossSellState) {
        DebugLog.error(eventType + " " + JsonMapper.toMap(event))
        dataLayer.pushEvent(eventType, JsonMapper.toMap(event))
    }
}
