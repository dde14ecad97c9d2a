/*
 * Screen contract that the filters presenter drives; it extends LifecycleOwner so the presenter
 * can observe LiveData with the view as owner.
 */
package app.di

import androidx.lifecycle.LifecycleOwner
import com.brilato.android.ui.activities.filters.data.model.FilterItem

interface FiltersView2 : LifecycleOwner {

    fun showFilteredFilters(filters: List<FilterItem>)

    fun showEmptyView()

    fun hideEmptyView()

    fun hideLoading()

    fun showResultsView()

    fun hideResultsView()

    fun showLoading()

    fun showAllFilters(filters: List<FilterItem>)

}
