package com.brilato.android.ui.activities.globalsearch.domain.usecases

import com.brilato.android.ui.activities.globalsearch.data.payloads.GSearchEvent
import com.brilato.android.ui.activities.globalsearch.domain.repository.search.SearchRepository

import de.x_2

import app.providers.DualProvider

import yc.u_2

class TrackSearchEventUseCase(
	private val searchRepository: SearchRepository,
	private val baseSchedulerProvider: DualProvider
) {

	/**
	 * Same scheduling as GetSearchFlagsUseCase: p and u both get the IO scheduler.
	 */
	fun trackEvent(event: GSearchEvent): u_2<x_2> = searchRepository.trackEvent(event)
		.p(baseSchedulerProvider.getIOScheduler())
		.u(baseSchedulerProvider.getIOScheduler())

}
