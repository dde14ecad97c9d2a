// Stands in for the code the removed kotlin-android-extensions plugin generated for this layout:
// each property looks up the view of the same id.
package kotlinx.android.synthetic.main.activity_cart

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilato.android.ui.activities.crowns.presentation.views.CrownRestaurantInActionView
import com.brilato.android.ui.activities.upsale.presenation.ui.UpSaleView
import com.brilato.qatar.R

/**
 * Each property here runs a new findViewById on the activity at every read, with nothing cached.
 * It yields null when the current layout has no view with that id, and a view of another class
 * makes the read throw ClassCastException. The activity_subcat_details package declares the same
 * name, so a file importing both needs an import alias for one of them.
 */
val Activity.viewCrownRestaurantInAction get() = findViewById<CrownRestaurantInActionView>(R.id.viewCrownRestaurantInAction)
/**
 * Typed as plain View, so callers reach only View members such as visibility and click listeners.
 */
val Activity.rowCrownSaving get() = findViewById<View>(R.id.rowCrownSaving)
val Activity.tvTotalPrice get() = findViewById<TextView>(R.id.tvTotalPrice)
val Activity.tvActualDiscount get() = findViewById<TextView>(R.id.tvActualDiscount)
/**
 * Repeated reads return the same list widget but repeat the lookup each time.
 */
val Activity.cart get() = findViewById<RecyclerView>(R.id.cart)
val Activity.tvSubTotalPrice get() = findViewById<TextView>(R.id.tvSubTotalPrice)
val Activity.tvDeliveryFeePrice get() = findViewById<TextView>(R.id.tvDeliveryFeePrice)
val Activity.tvServiceFeePrice get() = findViewById<TextView>(R.id.tvServiceFeePrice)
val Activity.tvTaxNote2 get() = findViewById<TextView>(R.id.tvTaxNote2)
val Activity.clSubscriptionBanner get() = findViewById<View>(R.id.clSubscriptionBanner)
val Activity.member get() = findViewById<TextView>(R.id.member)
val Activity.checkoutOffer get() = findViewById<View>(R.id.checkoutOffer)
val Activity.lnHavePromocode get() = findViewById<View>(R.id.lnHavePromocode)
val Activity.progress_layout get() = findViewById<View>(R.id.progress_layout)
val Activity.tvTitle get() = findViewById<TextView>(R.id.tvTitle)
val Activity.upSaleView get() = findViewById<UpSaleView>(R.id.upSaleView)
val Activity.btnPlaceOrder get() = findViewById<View>(R.id.btnPlaceOrder)
