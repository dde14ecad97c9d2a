/*
 * Maps the service's JSON through SerializedName onto a request id and a list of items. Each item
 * pairs a strategy name with its restaurants, and the getters return the lists as stored.
 */
package com.brilato.android.data.models.recommendationsmodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The recommendation service's swim lanes: each item is a strategy with its restaurants.
 */
public class RecommendationsResponse {
    /**
     * The Java field names differ from the JSON keys, so SerializedName supplies the mapping for
     * each field.
     */
    @SerializedName("request_id")
    private String requestId;

    @SerializedName("items")
    private List<Item> items;

    public String getRequestId() {
        return requestId;
    }

    public List<Item> getItems() {
        return items;
    }

    public static class Item {
        @SerializedName("recommendation_strategy")
        private String recommendationStrategy;

        @SerializedName("restaurants")
        private List<Restaurant> restaurants;

        public String getRecommendationStrategy() {
            return recommendationStrategy;
        }

        public List<Restaurant> getRestaurants() {
            return restaurants;
        }
    }
}
