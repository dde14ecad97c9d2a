/*
 * Lists the actions a suggestions search offers: suggesting a word, opening an item or its
 * details, seeing all results and logging clicks.
 */
package com.brilato.android.ui.activities.globalsearch.interfaces

import com.brilato.android.ui.activities.globalsearch.data.models.GSearchItem

interface ISuggestionsSearch {
    fun suggestSearchWord(searchTerm: String)
    fun openClickedItem(item: GSearchItem)
    fun seeAll()
    fun openSearchDetails(trackId: String)
    fun logSearchResultClicked(item: GSearchItem)
}
