/*
 * Drives the restaurant details screen: it reads the restaurant and an optional joker offer from
 * the launching Intent, takes categories once from CategoriesCache, and pushes results to
 * RestaurantDetailsView. When an offer is present, it observes CrownCountdown.liveData between
 * startListening and stopListening. handleState turns each posted CacheMetadata into a countdown,
 * an expired notice or a removed offer, and the last two detach the observer. Activity results
 * either open a menu item found by a recursive search or start a restaurant search.
 */
package app.restaurantdetails

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import androidx.lifecycle.Observer
import app.cache.meta.CacheMetadata
import app.deeplink.DeepLinkParams
import app.joker2.JokerTiersManager
import app.joker3.CrownCountdown
import app.joker3.formatDuration
import app.local.LocalDataStore
import com.brilato.android.BasePresenter
import com.brilato.android.data.models.joker.JokerOffer
import com.brilato.android.data.models.joker.JokerTiers
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantDetailsMenuItem
import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantsHomeModel
import com.brilato.android.data.models.restaurantdetailsmodels.categories.ItemCategoryModel
import com.brilato.android.ui.activities.restaurantdetails.CategoriesCache
import com.brilato.android.ui.activities.restaurantdetails.CategoriesState
import com.brilato.android.ui.activities.restaurantdetails.RestaurantDetailsPresenter as RestaurantDetailsHolder
import com.brilato.android.ui.activities.subcatsdetails.SubCatDetailsActivity

class RestaurantDetailsPresenter(private val mIntent: Intent) : BasePresenter<RestaurantDetailsView>() {


    var selectedItem: RestaurantDetailsMenuItem? = null
    /**
     * The value is read and cast on first access, and the cast throws if the Intent has no
     * RestaurantsHomeModel under "RESTAURANT".
     */
    val restaurant by lazy { mIntent.getParcelableExtra<Parcelable>("RESTAURANT") as RestaurantsHomeModel
    }
    var jokerOffer: JokerOffer? = null
    var isListening: Boolean = false

    /**
     * Removing the cache entry makes this a one-time handoff: the first access keeps the data, and
     * a later reader of "cats" gets null.
     */
    val  categories by lazy {
        val extra = CategoriesCache.get("cats") as CategoriesState.CategoriesHolder?
        val layers = extra?.data

        CategoriesCache.remove("cats")
        layers;
        }

    val subCatsName by lazy { mIntent.getStringExtra("SUB_CATS_INTENT_NAME").orEmpty() }

    init {
        // isListening starts true only when the Intent carries an offer, so without one the
        // listening methods do nothing.
        jokerOffer = mIntent.getSerializableExtra(JokerOffer::class.java.simpleName) as JokerOffer?
        isListening = jokerOffer != null
    }

    fun startListening() {
        if (!isListening) return
        // The view is the lifecycle owner, so LiveData stops delivering once the view is
        // destroyed.
        mView?.let { CrownCountdown.liveData.observe(it, offerListener) }
    }

    fun stopListening() {
        if (!isListening) return
        CrownCountdown.liveData.removeObserver(offerListener)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            SubCatDetailsActivity.cartSizeRequestCode -> handleSearchIntent(intent)
        }
    }
    fun onJokerQuantityChanged(quantity: Int?, price: Double?) {
        if (quantity == null || price == null) return

        // With an offer, a positive quantity is shown directly, while zero or less falls back to
        // the sorted tiers; without an offer, the view's fallback gets the raw values.
        if (isListening) {
            if (quantity > 0) {
                sendQuantity(quantity, price)
            } else {
                val tiers = JokerTiersManager.sortedTiers
                sendJokerTiers(tiers)
            }
        } else {
            mView.showJokerQuantityFallback(quantity, price)
        }
    }
    private fun sendQuantity(quantity: Int, price: Double) {
        mView.updateJokerQuantity(quantity, price)
    }

    private fun sendJokerTiers(tiers: List<JokerTiers.Tier>) {
        if (tiers.isEmpty()) return
        val tier1 = tiers[0]
        // Missing tiers become null; for example, two tiers give (tiers[0], tiers[1], null).
        val tier2 = if (tiers.size > 1) tiers[1] else null
        val tier3 = if (tiers.size > 2) tiers[2] else null
        mView.showJokerTiers(tier1, tier2, tier3)
    }

    // Walks nested lists and categories; a match is stored in selectedItem
    private fun findItemById(items: Any?, itemId: String): RestaurantDetailsMenuItem? {
        // A break leaves only the current level and outer loops keep going, so a later match
        // overwrites an earlier one and the last match found is returned. Ids are compared
        // ignoring case.
        loop@ for (item in items as List<*>) {
            if (item is RestaurantDetailsMenuItem
                    && item.id.equals(itemId, ignoreCase = true)) {
                selectedItem = item
                break@loop
            }

            if (item is ItemCategoryModel) {
                findItemById(item.childList, itemId)
                findItemById(item.sub_categories, itemId)

            }
            if (item is List<*>) {
                findItemById(item, itemId)
            }

        }

        // This returns the field, so callers must clear it first, as showSubCategory does.
        return selectedItem
    }
    private fun handleSearchIntent(intent: Intent?) {
        if (intent == null) return
        // An item id takes precedence; otherwise the search query, which may be null, is sent with
        // the restaurant's location.
        if  (intent.getStringExtra(SubCatDetailsActivity.itemIdKey) != null) {

            val itemId = intent.getStringExtra(SubCatDetailsActivity.itemIdKey)
            showSubCategory(itemId.orEmpty())
        } else  {
            val searchQuery = intent.getStringExtra("search_query")
            val locationId = restaurant.locationId
            mView.searchRestaurants(searchQuery, locationId)
        }
    }

    fun loadCategories() {
        val categories = categories
        if (categories != null) {
            if( categories.isEmpty()) //empty list of categories
            mView.showEmptyCategories();
            else {
                //pre default category IS THE FIRST CATEGORY FROM THE LIST, by looking into its sub cats
                val preSelectedCategory=categories.first().subCategories

                if(preSelectedCategory!=null && !preSelectedCategory.isEmpty())
                mView.showSubCategories(categories);
                else   mView.showEmptyCategories(); // there are no sub cats in the preSelected category
            }
            // This runs for every non-null list, empty ones included, after the sub-category
            // choice.
            mView.showCategories(categories);

        }
    }


    private val offerListener = Observer<CacheMetadata> { onStateChanged(it) }

    fun showOffer() {
        if (LocalDataStore.getMenuItems().size == 0) return
        mView.showRestaurantOffer(restaurant, jokerOffer)
    }


    private fun onStateChanged(state: CacheMetadata) {
        handleState(state)
    }

    private fun handleState(state: CacheMetadata) {
        if (!this.isViewAttached) return

        // Pinned and stale are checked independently. Pinned alone removes the offer and then
        // skips the countdown because jokerOffer is now null. Stale shows the expired notice and
        // returns early.
        if (state.isPinned) {
            jokerOffer = null
            isListening = false
            CrownCountdown.liveData.removeObserver(offerListener)
            mView.onOfferRemoved()
        }

        if (state.isStale) {
            jokerOffer = null
            isListening = false
            CrownCountdown.liveData.removeObserver(offerListener)
            mView.showOfferExpired()
            return
        }

        if (jokerOffer != null) {
            val message = state.formatDuration()
            mView.showOfferCountdown(message)
        }

    }

    private fun showSubCategory(itemId: String) {
        this.selectedItem = null
        // The search runs over the shared restaurant details held in RestaurantDetailsHolder, not
        // over this presenter's categories.
        val selectedItem= findItemById(RestaurantDetailsHolder.restaurantDetails.categories, itemId)

        if (selectedItem != null) {
            mView.showItemDetails(selectedItem,selectedItem.name )
            DeepLinkParams.itemId = null
        }

    }
}
