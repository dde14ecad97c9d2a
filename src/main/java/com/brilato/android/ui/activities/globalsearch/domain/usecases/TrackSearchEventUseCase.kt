/*
 * Sends a GSearchEvent through SearchRepository.trackEvent with subscription and delivery both on
 * the IO scheduler. The result and any error pass to the caller unchanged.
 */
package com.brilato.android.ui.activities.globalsearch.domain.usecases

import com.brilato.android.ui.activities.globalsearch.data.payloads.GSearchEvent
import com.brilato.android.ui.activities.globalsearch.domain.repository.search.SearchRepository

import app.providers.DualProvider

import io.reactivex.Single

class TrackSearchEventUseCase(
	private val searchRepository: SearchRepository,
	private val baseSchedulerProvider: DualProvider
) {

	/**
	 * Same scheduling as GetSearchFlagsUseCase: observeOn and subscribeOn both get the IO scheduler.
	 */
	fun trackEvent(event: GSearchEvent): Single<Unit> = searchRepository.trackEvent(event)
		.observeOn(baseSchedulerProvider.getIOScheduler())
		.subscribeOn(baseSchedulerProvider.getIOScheduler())

}
