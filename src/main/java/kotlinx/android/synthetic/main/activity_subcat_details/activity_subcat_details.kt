// Stands in for the code the removed kotlin-android-extensions plugin generated for this layout:
// each property looks up the view of the same id.
package kotlinx.android.synthetic.main.activity_subcat_details

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilato.android.ui.activities.crowns.presentation.views.ButtonPrice
import com.brilato.android.ui.activities.crowns.presentation.views.CrownRestaurantInActionView
import com.brilato.android.ui.activities.crowns.presentation.views.CrownRestaurantView
import com.brilato.android.ui.views.CustomViewPager
import com.google.android.material.tabs.TabLayout
import com.brilato.qatar.R

/**
 * Each read is a fresh findViewById on the activity and returns null when the layout lacks the id.
 */
val Activity.subCatChildTab get() = findViewById<TabLayout>(R.id.subCatChildTab)
val Activity.actionPlaceOrder get() = findViewById<ButtonPrice>(R.id.actionPlaceOrder)
val Activity.viewCrownRestaurant get() = findViewById<CrownRestaurantView>(R.id.viewCrownRestaurant)
/**
 * Same name and type as the property in the activity_cart package; a file importing both must
 * alias one.
 */
val Activity.viewCrownRestaurantInAction get() = findViewById<CrownRestaurantInActionView>(R.id.viewCrownRestaurantInAction)
val Activity.searchBar get() = findViewById<View>(R.id.searchBar)
val Activity.parentSubCatsRecycler get() = findViewById<RecyclerView>(R.id.parentSubCatsRecycler)
val Activity.subCatsName get() = findViewById<TextView>(R.id.subCatsName)
/**
 * The view under this id must be a CustomViewPager or a subclass, or the read throws
 * ClassCastException.
 */
val Activity.viewPager get() = findViewById<CustomViewPager>(R.id.viewPager)
