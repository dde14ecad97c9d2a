/*
 * Holds the row content for ItemDetailsViewHolder. The description defaults to 0.
 */
package items

import androidx.annotation.StringRes

data class ItemDetails(
    val id: Int,
    val icon: Int,
    @StringRes val title: Int,
    @StringRes val description: Int = 0
)
