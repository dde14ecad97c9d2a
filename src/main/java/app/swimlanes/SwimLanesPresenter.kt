/*
 * Fetches swim lane data for the current country, language, user and area, builds the lanes shown
 * on screen and records which lane items came back. From a successful response, the premium CPC
 * and recommendations lanes go into swimLanesLiveData, while the premium lane's restaurants go to
 * restaurantsLiveData instead. Each lane's restaurants are matched against the list given through
 * setAllRestaurants, so that list must be set before results arrive. A Lifecycle must be supplied
 * through setLifecycle before anything asks for it.
 */
package app.swimlanes

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.local.LocalDataStore
import app.locale.LanguageManager
import app.registry2.ComponentHolder
import app.swimlane.SwimLaneItem
import app.swimlane.SwimLaneListing
import app.swimlane.SwimLaneLocation
import app.swimlane.SwimLanePayLoad
import app.swimlane.SwimLaneResponse
import app.swimlanes3.SwimLanesInteractor
import com.brilato.android.data.local.Preferences
import com.brilato.android.data.models.base.ApiResult
import com.brilato.android.data.models.base.Failure
import com.brilato.android.data.models.base.Success
import com.brilato.android.data.models.home.RestaurantSummary
import java.util.Comparator
import java.util.Locale
import javax.inject.Inject

class SwimLanesPresenter @Inject constructor
    (private val fetchSwimLanesUseCase: SwimLanesInteractor, private val context: Context) :
    LifecycleOwner {

    private lateinit var lifeCycle: Lifecycle
    // This list is cleared and refilled on each successful result, and the same list instance is
    // the one that gets published.
    private val swimLanes = mutableListOf<SwimLaneListing>()
    val swimLanesLiveData = MutableLiveData<List<SwimLaneListing>>()
    val restaurantsLiveData = MutableLiveData<List<RestaurantSummary>>()

    //Initial Data
    private var allRestaurants: List<RestaurantSummary> = arrayListOf()

    // Throws if called before setLifecycle, because lifeCycle is lateinit.
    override fun getLifecycle(): Lifecycle = lifeCycle
    fun setLifecycle(lifeCycle: Lifecycle) {
        this.lifeCycle = lifeCycle
    }

    // Fetches all swim lanes.
    fun loadSwimLanes() {
        // Errors only print a stack trace. No subscribeOn or observeOn is applied here.
        fetchSwimLanesUseCase.fetchSwimLanes(buildSwimLaneRequest())
            .subscribe(
                { handleSwimLanesResult(it) },
                { it.printStackTrace() })
    }

    // Sorts by ranking in ascending order using compareValues. Any element that is not a
    // SwimLaneItem fails the cast with ClassCastException.
    class SwimLaneOrderComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            val a1 = (a as SwimLaneItem).ranking
            val b1 = (b as SwimLaneItem).ranking
            return compareValues(a1, b1)

        }
    }

    // Gives the same ascending ranking order as SwimLaneOrderComparator.
    class SwimLaneRankComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            val a1 = (a as SwimLaneItem).ranking
            val b1 = (b as SwimLaneItem).ranking
            return compareValues(a1, b1)

        }
    }

// Takes the premium item with the smallest ranking, keeps only those of its restaurants that are
// available in allRestaurants, and posts them with postValue, which can be called from any thread.
// Nothing is posted when there is no such item or no restaurant survives, so observers keep the
// previous value.
private fun addPremiumSwimLane(response: SwimLaneResponse) {
        response.items?.sortedWith(SwimLaneOrderComparator())?.filter { item ->
            item.customStrategy == "premium"
        }?.let { swimLaneItems ->
            val swimLaneItem = swimLaneItems.firstOrNull();
            if (swimLaneItem != null) {
                val filterRestaurants = filterRestaurants(swimLaneItem.restaurants)
                if(filterRestaurants.isEmpty() == false){
                    restaurantsLiveData.postValue(filterRestaurants(swimLaneItem.restaurants))
                }
            }
        }
    }

    // For each lane restaurant, finds the entry in allRestaurants with the same id and a status
    // other than 3, and keeps it in lane order, dropping any that are not found. For example, lane
    // ids [5, 9, 2], with 9 missing and 2 at status 3, yield only restaurant 5.
    private fun filterRestaurants(restaurants: List<RestaurantSummary>): List<RestaurantSummary> {
        return restaurants.mapNotNull { restaurant ->
            allRestaurants.find { restaurant.id == it.id && it.status != 3 }
        }
    }

    // This lane is not sorted, so the first premium_cpc item in response order is used. The
    // listing is added with the value 2 only when the vertical id is "1".
    private fun addPremiumCpcSwimLane(response: SwimLaneResponse) {

        response.items?.filter { item ->
            item.customStrategy == "premium_cpc"
        }?.let { swimLaneItems ->
            val swimLaneItem = swimLaneItems.firstOrNull()

            if (swimLaneItem != null && swimLaneItem.restaurants.isNotEmpty()) {
                val filterRestaurants = filterRestaurants(swimLaneItem.restaurants)
                if (filterRestaurants.isNotEmpty()) {
                    val item = SwimLaneListing.PremiumListing(filterRestaurants, 2);
                    if (getVerticalId() == "1")
                        swimLanes.add(item);
                }
            }
        }
    }

    // Uses the recommendations item with the smallest ranking. It is added with the value 7 only
    // when the vertical id is "1" and a user id is stored.
    private fun addRecommendationsSwimLane(response: SwimLaneResponse) {
        response.items?.sortedWith(SwimLaneRankComparator())?.filter { item ->
            item.customStrategy == "recommendations"
        }?.let { swimLaneItems ->
            val swimLaneItem = swimLaneItems.firstOrNull()

            if (swimLaneItem != null && swimLaneItem.restaurants.isNotEmpty()) {
                val filterRestaurants = filterRestaurants(swimLaneItem.restaurants)
                if (filterRestaurants.isNotEmpty()) {
                    val item = SwimLaneListing.RecommendationsListing(filterRestaurants, 7);
                    if (getVerticalId() == "1" && getUserId().isNotEmpty())
                        swimLanes.add(item);
                }
            }
        }
    }

    private fun getUserId(): String {
        return Preferences.getInstance(context).userId
    }

    private fun getVerticalId(): String {
        return LocalDataStore.getVertical().vertical_id
    }

    // A Failure is ignored, so lanes and tracking stay unchanged.
    private fun handleSwimLanesResult(result: ApiResult<SwimLaneResponse>) {
        when (result) {
            is Success -> publishSwimLanes(result.data)
            is Failure -> {}
        }
    }

    // 1- populate Swim lanes.
    // 2- track all attached swim lanes.
    private fun publishSwimLanes(response: SwimLaneResponse?) {
        // The CPC lane is added before the recommendations lane, so it comes first in the
        // published list, while the premium lane posts separately. LiveData setValue must run on
        // the main thread. Tracking runs even for a null response, passing null to every
        // ComponentHolder setter.
        if (response != null) {
            swimLanes.clear()
            addPremiumCpcSwimLane(response)
            addRecommendationsSwimLane(response)
            addPremiumSwimLane(response)
            swimLanesLiveData.setValue(swimLanes)
        }
        trackAllSwimLanes(response);
    }

    companion object {}

    private fun getCurrentAreaId(): String {
        // Falls back to an empty area id when no current area is stored.
        return LocalDataStore.getCurrentArea()?.area_id ?: ""
    }

    private fun getCountryCode(): String {
        // Locale.ROOT keeps the lowercased ISO code independent of the device's language.
        return LocalDataStore.getCountry().iso_code.lowercase(Locale.ROOT)
    }

    // Builds the swim lanes request payload.
    private fun buildSwimLaneRequest(): SwimLanePayLoad {
        val user = Preferences.getInstance(context)
        return SwimLanePayLoad(
            getCountryCode(),
            "carriage",
            LanguageManager.getLanguageCode(),
            user.userId,
            SwimLaneLocation(getCurrentAreaId())
        )
    }

    //Strategy Tracking.
    private fun trackSwimLanes(response: SwimLaneResponse?) {
        ComponentHolder.setHandler(response);
    }

    // Hands ComponentHolder the whole response and the first item of each strategy in response
    // order, not by ranking. A strategy with no matching item is passed as null.
    private fun trackAllSwimLanes(response: SwimLaneResponse?) {
        trackSwimLanes(response);
        trackRecommendations(response);
        trackPremiumCpc(response);
        trackPremium(response);
    }

    private fun trackPremium(response: SwimLaneResponse?) {
        ComponentHolder.setTertiary(response?.items?.find {
            it.customStrategy == "premium"
        });
    }


    private fun trackPremiumCpc(response: SwimLaneResponse?) {
        ComponentHolder.setSecondary(response?.items?.find {
            it.customStrategy == "premium_cpc"
        });
    }


    private fun trackRecommendations(response: SwimLaneResponse?) {
        ComponentHolder.setPrimary(response?.items?.find {
            it.customStrategy == "recommendations"
        });
    }

    fun setAllRestaurants(allRestaurants: List<RestaurantSummary>) {
        this.allRestaurants = allRestaurants;
    }
}
