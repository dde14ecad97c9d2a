/*
 * Declares the screen calls that RestaurantDetailsPresenter makes. Extending LifecycleOwner lets
 * the presenter pass the view straight to LiveData.observe, so countdown updates follow the
 * screen's lifecycle.
 */
package app.restaurantdetails

import androidx.lifecycle.LifecycleOwner
import com.brilato.android.data.models.joker.JokerOffer
import com.brilato.android.data.models.joker.JokerTiers
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantDetailsMenuItem
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantsHomeModel
import com.brilato.android.data.models.restaurantdetailsmodels.categories.MainCategory

interface RestaurantDetailsView : LifecycleOwner {
    fun showEmptyCategories()

    fun updateJokerQuantity(numOfBags: Int, savedMoney: Double)

    fun showJokerQuantityFallback(numOfBags: Int, savedMoney: Double)

    fun showSubCategories(categories: List<MainCategory>)

    /**
     * Tiers are filled in order, and later ones are null when fewer than three exist.
     */
    fun showJokerTiers(jokerTiers1: JokerTiers.Tier?, jokerTiers2: JokerTiers.Tier?, jokerTiers3: JokerTiers.Tier?)

    fun showOfferExpired()
    fun showItemDetails(selectedItem: RestaurantDetailsMenuItem, itemName: String?)
    fun showRestaurantOffer(restaurant: RestaurantsHomeModel, jokerOffer: JokerOffer?)

    fun onOfferRemoved()

    fun showOfferCountdown(message: String)

    /**
     * query can be null when the activity result carries no search text.
     */
    fun searchRestaurants(query: String?, locationId: String?)

    fun showCategories(categories: List<MainCategory>)

}
