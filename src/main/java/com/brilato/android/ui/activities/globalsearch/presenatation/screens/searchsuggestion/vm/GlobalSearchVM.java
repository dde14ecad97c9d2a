/*
 * Holds the search strategy a search screen uses and swaps it on demand. initVM reads a global
 * config: when it equals "on_device_search" in any case, a local vendors or products strategy is
 * picked by type. Otherwise a GlobalSearchStrategy is built over a query formatter and a use case
 * that combines an API-backed repository with a scheduler provider. search and onCleared call the
 * current strategy directly, so initVM must have set one first, while getSearchStrategy falls back
 * to a new vendors strategy. Every swap releases the previous strategy's subscriptions.
 */
package com.brilato.android.ui.activities.globalsearch.presenatation.screens.searchsuggestion.vm;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import app.providers.DualProvider;
import app.scheduler.SchedulerProvider;

import com.brilato.android.data.remote.ApiClient;
import com.brilato.android.ui.activities.globalsearch.data.GSearchConfig;
import com.brilato.android.ui.activities.globalsearch.data.payloads.GlobalSearchSearchQueryFormatter;
import com.brilato.android.ui.activities.globalsearch.data.repository.SearchRepositoryImpl;
import com.brilato.android.ui.activities.globalsearch.domain.repository.search.SearchRepository;
import com.brilato.android.ui.activities.globalsearch.domain.usecases.GetSearchResultsUseCase;
import com.brilato.android.ui.activities.globalsearch.interfaces.ISearchStrategy;
import com.brilato.android.ui.activities.globalsearch.presenatation.strategies.GlobalSearchStrategy;
import com.brilato.android.ui.activities.globalsearch.presenatation.strategies.LocalProductsSearchStrategy;
import com.brilato.android.ui.activities.globalsearch.presenatation.strategies.LocalVendorsSearchStrategy;

public class GlobalSearchVM extends ViewModel {

    /**
     * Type codes for updateStrategyToLocal. Vendors is 1 and products keeps the int default 0, so
     * 1 selects vendors, 0 selects products and, say, 2 keeps the current strategy. Both are
     * mutable statics, so reassigning either one changes this mapping.
     */
    public static int LOCAL_VENDORS_STRATEGY_TYPE = 1;
    public static int LOCAL_PRODUCTS_STRATEGY_TYPE;

    private ISearchStrategy searchStrategy;

    public GlobalSearchVM() {

    }

    private void decideStrategy(Context myContext, int strategyType) {
        // Code for On Device Search
        if (GSearchConfig.INSTANCE.getCONFIG().equalsIgnoreCase("on_device_search")) {
            updateStrategyToLocal(strategyType);
       }
       else {
           // Code for API Search
           GetSearchResultsUseCase getSearchResultsUseCase = new GetSearchResultsUseCase(
                   createSearchRepo(myContext),
                   createScheduleProvider()
           );
           ISearchStrategy globalSearchStrategy = new GlobalSearchStrategy(getSearchResultsUseCase, createSearchQueryFormatter(myContext));
           // Unlike the local path, the replaced strategy is released here through dispose()
           // before the new one takes its place.
           if (this.searchStrategy != null) this.searchStrategy.dispose();
           this.searchStrategy = globalSearchStrategy;
       }
    }

    private DualProvider createScheduleProvider() {
        return new SchedulerProvider();
    }

    private SearchRepository createSearchRepo(Context myContext) {
        return new SearchRepositoryImpl(
                ApiClient.createApi(myContext)
        );
    }

    private GlobalSearchSearchQueryFormatter createSearchQueryFormatter(Context myContext) {
        return new GlobalSearchSearchQueryFormatter(myContext);
    }

    public void initVM(Context myContext, int strategyType) {
        decideStrategy(myContext, strategyType);
    }

    public ISearchStrategy getSearchStrategy() {
        if (searchStrategy==null) {
            // The fallback is not stored, so each call made while no strategy is set yields a
            // separate instance.
            return new LocalVendorsSearchStrategy();
        }
        else {
            return searchStrategy;
        }
    }

    /**
     * The two checks are independent. A type matching neither constant leaves the current strategy
     * as it was. The replaced strategy's subscriptions are released, but not through dispose(): its
     * posted empty list would reach the still-registered suggestion observer after the new
     * strategy's results and clear them.
     */
    public void updateStrategyToLocal(int strategyType) {
        // Handling for On Device Search
        if (strategyType==LOCAL_VENDORS_STRATEGY_TYPE) {
            if (searchStrategy != null) searchStrategy.getCompositeDisposable().dispose();
            searchStrategy =  new LocalVendorsSearchStrategy();
        }
        if (strategyType==LOCAL_PRODUCTS_STRATEGY_TYPE) {
            if (searchStrategy != null) searchStrategy.getCompositeDisposable().dispose();
            searchStrategy = new LocalProductsSearchStrategy();
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        searchStrategy.dispose();
    }


    public void search(String text, String verticals, boolean delivery, boolean pickup, boolean mOrders) {
        // Text must be non-null and is lowercased with the default locale. The last two arguments
        // are always 0 and false.
        searchStrategy.search(text.toLowerCase(), verticals, delivery, pickup, mOrders, 0, false);
    }
}
