package app.scheduler

import app.providers.DualProvider
import mainthread.UiScheduler
import reactive.TaskScheduler
import schedulers.IoScheduler

/**
 * Each call fetches the scheduler anew; this class holds no state.
 */
class SchedulerProvider : DualProvider {

    override fun getIoScheduler(): TaskScheduler {
        return IoScheduler.io()
    }

    override fun getMainThreadScheduler(): TaskScheduler {
        return UiScheduler.mainThread()
    }
}
