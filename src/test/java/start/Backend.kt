package start

import android.os.Looper
import org.robolectric.Shadows.shadowOf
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
}
