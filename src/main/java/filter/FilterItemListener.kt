/*
 * Callback contract for reporting filter item selection and deselection.
 */
package filter

import com.brilato.android.ui.activities.filters.data.model.FilterItem

interface FilterItemListener {


    fun onFilterSelected(filterItem: FilterItem)


    fun onFilterDeselected(filterItem: FilterItem)

}
