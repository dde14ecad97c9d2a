/*
 * Models a restaurant list response. Gson fills restaurants and top_message from the JSON keys
 * named in the annotations, and the object can then be passed between Android components as a
 * Parcelable. Both lists are written as typed lists and rebuilt with the element classes' CREATOR
 * objects.
 */
package com.brilato.android.data.models.restaurantsmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.brilato.android.data.models.home.RestaurantSummary;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RestaurantResponse implements Parcelable {

    @SerializedName("restaurants")
    private List<RestaurantSummary> restaurants;
    @SerializedName("top_message")
    private List<TopMessage> top_message;

    /**
     * Leaves both lists null until a setter or deserialization fills them.
     */
    public RestaurantResponse() {
    }

    public List<RestaurantSummary> getRestaurants() {
        return restaurants;
    }

    public List<TopMessage> getTop_message() {
        return top_message;
    }

    public void setRestaurants(List<RestaurantSummary> restaurants) {
        this.restaurants = restaurants;
    }

    public void setTop_message(List<TopMessage> top_message) {
        this.top_message = top_message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: restaurants first, then top_message, matching the Parcel constructor. A
        // null list is written as a marker and comes back as null.
        dest.writeTypedList(this.restaurants);
        dest.writeTypedList(this.top_message);
    }

    protected RestaurantResponse(Parcel in) {
        this.restaurants = in.createTypedArrayList(RestaurantSummary.CREATOR);
        this.top_message = in.createTypedArrayList(TopMessage.CREATOR);
    }

    public static final Parcelable.Creator<RestaurantResponse> CREATOR = new Parcelable.Creator<RestaurantResponse>() {
        @Override
        public RestaurantResponse createFromParcel(Parcel source) {
            return new RestaurantResponse(source);
        }

        @Override
        public RestaurantResponse[] newArray(int size) {
            return new RestaurantResponse[size];
        }
    };
}
