package start

import android.os.Looper
import io.reactivex.Observable
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.ZoneOffset
import stubs.server.BackendServer

/**
 * The backend stand-in for tests. The build reserves a free port of this machine and passes
 * brilato.api=http://127.0.0.1:PORT/ (app/pom.xml); the first test that needs it starts the server
 * there, once per JVM (Robolectric loads this class again in each sandbox).
 */
object Backend {
    val url: String by lazy {
        val url = System.getProperty("brilato.api")
        if (System.getProperty("brilato.api.up") == null) {
            // Opening hours decide which restaurants are open: the stand-in's day runs at 10:00 UTC whenever the tests run.
            System.setProperty("backend.now", LocalDate.now(ZoneOffset.UTC).atTime(10, 0).atZone(ZoneOffset.UTC).toString())
            BackendServer.start(Regex(":(\\d+)/").find(url)!!.groupValues[1].toInt())
            System.setProperty("brilato.api.up", "true")
        }
        url
    }

    /** Runs the main looper until [done] holds: requests run on Rx's IO threads, results come back to the main thread. */
    fun idleUntil(done: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("not reached")
    }

    /** The first value of a repository call; its results come back on the main thread. */
    fun <T> await(call: Observable<T>): T {
        var value: T? = null
        var error: Throwable? = null
        val d = call.subscribe({ value = it }, { error = it })
        idleUntil { value != null || error != null }
        d.dispose()
        error?.let { throw it }
        return value!!
    }
}
