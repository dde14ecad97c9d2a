/*
 * Wraps the list of favourite restaurants found under one JSON key. It parcels that list with
 * Parcel's typed-list calls, so each entry is written and rebuilt by FavouriteModel's own Parcel
 * code.
 */
package com.brilato.android.data.models.favouritesmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FavouritesResponse implements Parcelable {

    @SerializedName("favorite_restaurants")
    private List<FavouriteModel> favorite_restaurants;


    public FavouritesResponse() {
    }

    public List<FavouriteModel> getFavorite_restaurants() {
        return favorite_restaurants;
    }

    public void setFavorite_restaurants(List<FavouriteModel> favorite_restaurants) {
        this.favorite_restaurants = favorite_restaurants;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the element count and then each entry's own fields without class
        // names, so reading requires FavouriteModel.CREATOR. A null list is written as a marker
        // and comes back null.
        dest.writeTypedList(this.favorite_restaurants);
    }

    protected FavouritesResponse(Parcel in) {
        // Each rebuilt entry has is_favorite reset to true, because FavouriteModel does not parcel
        // that flag.
        this.favorite_restaurants = in.createTypedArrayList(FavouriteModel.CREATOR);
    }

    public static final Parcelable.Creator<FavouritesResponse> CREATOR = new Parcelable.Creator<FavouritesResponse>() {
        @Override
        public FavouritesResponse createFromParcel(Parcel source) {
            return new FavouritesResponse(source);
        }

        @Override
        public FavouritesResponse[] newArray(int size) {
            return new FavouritesResponse[size];
        }
    };
}
