/*
 * Builds a search analytics event from the caller's values and app-wide ones, then sends it
 * through TrackSearchEventUseCase without waiting for a result. fireTackEvent is the only public
 * entry point. It assembles a GSearchEvent through createSearchEventObject, which nests a
 * GSearchData from createSearchDataObject, which in turn nests a Tracking object. Each call
 * creates its own repository, scheduler provider and use case, and the object keeps no fields.
 */
package com.brilato.android.ui.activities.globalsearch.tracker

import android.content.Context
import app.helpers.AppUtils
import app.providers.DualProvider
import app.scheduler.SchedulerProvider
import com.brilato.android.data.remote.ApiClient
import com.brilato.android.ui.activities.globalsearch.common.GSearchHelper
import com.brilato.android.ui.activities.globalsearch.data.payloads.GSearchData
import com.brilato.android.ui.activities.globalsearch.data.payloads.GSearchEvent
import com.brilato.android.ui.activities.globalsearch.data.payloads.Tracking
import com.brilato.android.ui.activities.globalsearch.data.repository.SearchRepositoryImpl
import com.brilato.android.ui.activities.globalsearch.domain.repository.search.SearchRepository
import com.brilato.android.ui.activities.globalsearch.domain.usecases.TrackSearchEventUseCase
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import io.reactivex.Single
import logging.AppLogger

object GSearchAnalyticsHelper {

    private fun getCreatedAt(): String {
        // Locale.US keeps the digits ASCII. The 'Z' is a literal suffix, and the time is formatted
        // in UTC. A new formatter is made per call, so none is shared across
        // threads.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",Locale.US)
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        // The calendar is set to the current clock, so the stamp marks when the event is built.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        return dateFormat.format(calendar.time)
    }

    private fun createTrackingObject(
        trackingId: String,
        pageType: String,
        type: String,
        responseOrigin: String
    ): Tracking {
        // Tracking takes responseOrigin before type, the reverse of this method's parameters. The
        // named arguments at the call site keep the two from being swapped.
        return Tracking(trackingId, pageType, responseOrigin, type)
    }

    private fun createSearchRepo(context: Context): SearchRepository {
        return SearchRepositoryImpl(ApiClient.getApiService(context))
    }

    private fun createScheduleProvider(): DualProvider {
        return SchedulerProvider()
    }


    fun fireTackEvent(
        eventType: String,
        actionName: String,
        searchTerm: String,
        typedTerm: String,
        requestId: String,
        vendorId: String,
        productIds: List<String>,
        pageType: String,
        trackingId: String,
        responseOrigin: String,
        testingGroups: List<String>,
        type: String,
        orderId: String = "",
        totalPrice: Double = 0.0,
        context: Context,
    ) {
        // context sits before orderId here because createSearchEventObject declares it there.
        // orderId and totalPrice default to "" and 0.0 when a caller omits them.
        val searchEventPayload = createSearchEventObject(
            eventType,
            actionName,
            searchTerm, typedTerm, requestId, vendorId, productIds, pageType, trackingId,
            responseOrigin, testingGroups, type, context, orderId, totalPrice
        )
        val useCase = TrackSearchEventUseCase(createSearchRepo(context), createScheduleProvider())
        // Fire-and-forget: tracking failures are only printed
        Single.create<Unit?> {
            // The tracking call runs only once the outer Single is subscribed below, and its
            // success value is ignored.
            useCase.trackEvent(searchEventPayload).subscribe({

            }, {
                it.printStackTrace()
            })
        }.subscribe()

    }

    private fun createSearchDataObject(
        searchTerm: String,
        typedTerm: String,
        productIds: List<String>,
        trackingId: String,
        vendorId: String,
        pageType: String,
        type: String,
        responseOrigin: String,
        orderId: String,
        totalPrice: Double
    ): GSearchData {

        // These arguments are positional: product ids come first and the tracking object third.
        // Reordering them changes which field each value lands in.
        return GSearchData(
            productIds, searchTerm, createTrackingObject(
                trackingId = trackingId,
                pageType = pageType,
                type = type,
                responseOrigin = responseOrigin
            ), typedTerm, vendorId, orderId, totalPrice
        )
    }

    private fun createSearchEventObject(
        eventType: String,
        actionName: String,
        searchTerm: String,
        typedTerm: String,
        requestId: String,
        vendorId: String,
        productIds: List<String>,
        pageType: String,
        trackingId: String,
        responseOrigin: String,
        testingGroups: List<String>,
        type: String,
        context: Context,
        orderId: String,
        totalPrice: Double
    ): GSearchEvent {

        val searchDataPayload = createSearchDataObject(
            searchTerm,
            typedTerm,
            productIds,
            trackingId,
            vendorId,
            pageType,
            type,
            responseOrigin,
            orderId,
            totalPrice
        )

        // Two values are fixed literals. The country code, customer id, the id logged below and
        // the vertical id come from GSearchHelper, device info comes from AppUtils, and the
        // timestamp is taken when the event is built.
        return GSearchEvent(
            actionName,
            "carriage",
            GSearchHelper.getCountryCode(),
            getCreatedAt(),
            GSearchHelper.getCustomerId(context),
            searchDataPayload,
            eventType,
            "android",
            requestId,
            GSearchHelper.getGoogleAnalyticId().also {
                // also logs the id behind a "sessionId" prefix and passes it on unchanged.
                AppLogger.log("sessionId$it")
            },
            testingGroups,
            AppUtils.getDeviceInfo(context),
            GSearchHelper.getVerticalId()

        )

    }

}
