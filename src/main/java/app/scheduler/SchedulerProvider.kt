/*
 * Hands out RxJava schedulers to DualProvider callers.
 */
package app.scheduler

import app.providers.DualProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

class SchedulerProvider : DualProvider {

    override fun primary(): Scheduler {
        // Thread pool for blocking work such as disk or network calls.
        return Schedulers.io()
    }

    override fun secondary(): Scheduler {
        // Runs work on the Android main thread, where views may be touched.
        return AndroidSchedulers.mainThread()
    }
}
