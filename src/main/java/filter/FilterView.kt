/*
 * Display contract a filter screen implements for its loading, error, empty and content states.
 */
package filter

interface FilterView {

    fun showFiltersLoading()

    fun showFiltersError()

    fun showEmpty()

    fun showContent()

    fun showFilters(
        selectedFilters: List<String>, allFilters: List<String>
    )

    fun onFiltersCleared()

    fun onSearchClosed()

}
