/*
 * One entry of a SwimLaneResponse's items, pairing a headline and ranking with its restaurant
 * summaries and the strategy and discovery metadata behind them; Gson fills each field from the
 * JSON key named in its annotation.
 */
package app.swimlane

import com.brilato.android.data.models.home.RestaurantSummary
import com.brilato.android.data.models.recommendationsmodels.DiscoMeta
import com.google.gson.annotations.SerializedName

data class SwimLaneItem(
    @SerializedName("id")
    var id: String,
    @SerializedName("headline")
    var headline: String,
    @SerializedName("ranking")
    var ranking: Int,
    @SerializedName("restaurants")
    var restaurants: List<RestaurantSummary>,
    @SerializedName("recommendation_strategy")
    var recommendationStrategy: String,
    @SerializedName("failed_restaurants")
    var failedRestaurants: List<Any>,
    @SerializedName("custom_strategy")
    var customStrategy: String,
    @SerializedName("disco_meta")
    var discoMeta: DiscoMeta
)
