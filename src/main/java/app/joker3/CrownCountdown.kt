/*
 * A process-wide countdown that, once started, ticks once per second through an RxJava interval,
 * posts the remaining time to liveData as CacheMetadata and saves the elapsed count through
 * timerStore after each tick. When the last tick completes, the saved value is reset to 0 and a
 * final all-zero metadata is posted. cancel disposes the running subscription; each start call
 * adds its own subscription, so start after cancel begins a new count from 1.
 */
package app.joker3

import androidx.lifecycle.MutableLiveData
import app.cache.meta.CacheMetadata
import com.brilato.android.data.local.Preferences
import io.reactivex.disposables.CompositeDisposable
import com.brilato.android.app.CarriageApplication
import joker2.PreferenceLongWriter
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

object CrownCountdown {
    private val disposables = CompositeDisposable()
    val liveData: MutableLiveData<CacheMetadata> by lazy { MutableLiveData<CacheMetadata>() }
    private val preferences = Preferences.getInstance(CarriageApplication.context);
    private val timerStore: PreferenceLongWriter = PreferenceLongWriter(preferences)
    /**
     * 15 * 60 gives the default of 900 seconds; start reads totalSeconds, so a change must come
     * before start.
     */
    private var initialSeconds: Long = 15 * 60L
    var totalSeconds: Long = initialSeconds
    var running: Boolean = true

    private fun onTick(timeElapsed: Long) {
        publishRemaining(timeElapsed)
    }

    private fun ignoreTick(it: Long) {
        // do nothing
    }

    private fun logError(it: Throwable) {
        it.printStackTrace()
    }

    private fun onFinished() {
        clearStore()
        // Posted after the last tick, with zeroed time fields and both flags true, once the stored
        // count is back to 0.
        liveData.postValue(CacheMetadata(expiresAt = 0, createdAt = 0, version = 0, isPinned = true, isStale = true))
    }

    private fun clearStore() = timerStore.saveLong(0L)

    /**
     * expiresAt carries whole minutes left and createdAt the leftover seconds: totalSeconds 900
     * and 65 elapsed leave 835, giving 13 and 55. version carries the elapsed count.
     */
    private fun publishRemaining(timeElapsed: Long) {
        liveData.postValue(CacheMetadata(
            expiresAt = (totalSeconds - timeElapsed) / 60,
            createdAt = (totalSeconds - timeElapsed) % 60,
            version = timeElapsed,
            isPinned = (timeElapsed == totalSeconds)
        ))
        // Overwritten with 0 by onFinished when the count completes.
        timerStore.saveLong(timeElapsed)
    }

    fun cancel() {
        // clear, not dispose, leaves the composite usable so a later start can add a new
        // subscription.
        disposables.clear()
    }

    fun start() {
        // Emits 1..totalSeconds, the first at once and then one per second; with 900 the final
        // value is 900, whose tick posts 0 minutes and 0 seconds with isPinned true, and then
        // completion runs onFinished.
        val countdown = Observable
            .intervalRange(1, totalSeconds, 0, 1, TimeUnit.SECONDS)
            .doOnNext { onTick(it) }
            .subscribe({ ignoreTick(it) }, { logError(it) }, { onFinished() })
        disposables.add(countdown)
    }
}
