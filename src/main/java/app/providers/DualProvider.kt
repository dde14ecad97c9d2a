/*
 * Pairs two schedulers: IO defaults to the primary one and UI to the secondary one.
 */
package app.providers

import io.reactivex.Scheduler

interface DualProvider {
    fun primary(): Scheduler
    fun secondary(): Scheduler
    fun getIOScheduler(): Scheduler = primary()
    fun getUiScheduler(): Scheduler = secondary()
}
