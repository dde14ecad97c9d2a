/*
 * Adapts a list of main categories to a fragment pager with one page per category. Each page's
 * fragment is built from that category's subcategories and items plus the shared restaurant, and
 * the category name is the page title. The page count comes from the list size.
 */
package app.ui.subcats

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantsHomeModel
import com.brilato.android.data.models.restaurantdetailsmodels.categories.MainCategory
import com.brilato.android.ui.activities.subcatsdetails.fragments.SubCatItemsFragment

class SubCategoryPagerAdapter(
    private val parentSubCategories: List<MainCategory>,
    private val restaurant: RestaurantsHomeModel,
    fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(fragmentManager) {

    override fun getCount(): Int = parentSubCategories.size

    /**
     * The page index is used directly into the list, so it must be below getCount.
     */
    override fun getItem(position: Int): Fragment {
        return SubCatItemsFragment.newInstance(
            parentSubCategories[position].subCategories,
            parentSubCategories[position].items,
            restaurant
        )
    }

    override fun getPageTitle(position: Int): CharSequence? = parentSubCategories[position].name
}
