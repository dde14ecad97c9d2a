/*
 * Holds process-wide search settings and fetches the remote feature flags that choose the search
 * mode. getSearchFlags builds a repository on the API service and a use case with a new scheduler
 * provider, then requests the flags with a payload built from the context. On success it copies
 * the value of the carriage_search_flag entry into CONFIG. If the call fails or the flag is
 * absent, CONFIG keeps its on-device search default, and readers see that default until the
 * response arrives.
 */
package com.brilato.android.ui.activities.globalsearch.data

import android.content.Context
import app.scheduler.SchedulerProvider
import com.brilato.android.data.remote.ApiClient
import com.brilato.android.ui.activities.globalsearch.common.GSearchCommon
import com.brilato.android.ui.activities.globalsearch.data.models.FeatureFlag
import com.brilato.android.ui.activities.globalsearch.data.payloads.FeatureFlagsPayloadFormatter
import com.brilato.android.ui.activities.globalsearch.data.repository.SearchRepositoryImpl
import com.brilato.android.ui.activities.globalsearch.domain.repository.search.SearchRepository
import com.brilato.android.ui.activities.globalsearch.domain.usecases.GetSearchFlagsUseCase

object GSearchConfig {

    private const val CARRIAGE_SEARCH_FLAG_KEY = "carriage_search_flag"
    var CONFIG: String = GSearchCommon.ON_DEVICE_SEARCH
    var requestId = ""
    var trackingCode = ""
    var testingGroups = mutableListOf<String>()
    var searchTerm = ""
    var typedTerm = ""

    private fun createScheduleProvider(): SchedulerProvider {
        return SchedulerProvider()
    }

    private fun createSearchRepo(context: Context): SearchRepository {
        return SearchRepositoryImpl(ApiClient.getApiService(context))
    }

    private fun extractConfigValue(list: List<FeatureFlag>) {
        for (item in list) {
            // Only the first flag with this name is applied, because the loop breaks after it.
            if (item.name == CARRIAGE_SEARCH_FLAG_KEY) {
                CONFIG = item.value
                break
            }
        }
    }

    fun getSearchFlags(context: Context) {
        val getSearchFlagUseCase =
            GetSearchFlagsUseCase(createSearchRepo(context), createScheduleProvider())
        getSearchFlagUseCase.getFeatureFlags(FeatureFlagsPayloadFormatter.createFeatureFlag(context))
            .subscribe(
                { response ->
                    extractConfigValue(response.featureFlags)
                }
            ) { throwable -> throwable.printStackTrace() }
    }


}
