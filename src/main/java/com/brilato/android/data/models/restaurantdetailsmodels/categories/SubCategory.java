/*
 * Holds a named menu grouping with nested MainCategory entries and RestaurantDetailsMenuItem
 * entries, and passes them between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the three fields in the same order (name, subCategories, items),
 * because a Parcel is read back by position.
 */
package com.brilato.android.data.models.restaurantdetailsmodels.categories;

import android.os.Parcel;
import android.os.Parcelable;

import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantDetailsMenuItem;

import java.util.ArrayList;
import java.util.List;

public class SubCategory implements Parcelable {
    String name;
    List<MainCategory> subCategories;
    List<RestaurantDetailsMenuItem> items;


    /**
     * Stores the given list references directly, so later changes to those lists show through the
     * getters.
     */
    public SubCategory(String name, List<MainCategory> subCategories, List<RestaurantDetailsMenuItem> items) {
        this.name = name;
        this.subCategories = subCategories;
        this.items = items;
    }

    public List<RestaurantDetailsMenuItem> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public List<MainCategory> getSubCategories() {
        return subCategories;
    }

    public void setItems(List<RestaurantDetailsMenuItem> items) {
        this.items = items;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubCategories(List<MainCategory> subCategories) {
        this.subCategories = subCategories;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // Written with writeList, so it must be read back with readList; a null list is read back
        // as an empty list, not as null.
        dest.writeList(this.subCategories);
        dest.writeTypedList(this.items);
    }

    protected SubCategory(Parcel in) {
        this.name = in.readString();
        // readList appends into an existing list, so a fresh list has to be created before
        // reading.
        this.subCategories = new ArrayList<MainCategory>();
        in.readList(this.subCategories, MainCategory.class.getClassLoader());
        this.items = in.createTypedArrayList(RestaurantDetailsMenuItem.CREATOR);
    }

    public static final Creator<SubCategory> CREATOR = new Creator<SubCategory>() {
        @Override
        public SubCategory createFromParcel(Parcel source) {
            return new SubCategory(source);
        }

        @Override
        public SubCategory[] newArray(int size) {
            return new SubCategory[size];
        }
    };
}
