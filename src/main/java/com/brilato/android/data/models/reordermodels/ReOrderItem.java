/*
 * Holds one menu item as returned in a reorder response, filled by Gson from the JSON keys named
 * in each @SerializedName, and lets it pass between Android components as a Parcelable. Values
 * come only from Gson or from a Parcel, because the class has getters but no setters.
 * writeToParcel and the Parcel constructor must handle the fields in the same order. Android
 * rebuilds the object through the CREATOR field.
 */
package com.brilato.android.data.models.reordermodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ReOrderItem implements Parcelable {
    @SerializedName("cooking_item")
    private int cooking_item;
    @SerializedName("restaurant_id")
    private String restaurant_id;
    @SerializedName("available")
    private boolean available;
    @SerializedName("available_in_location")
    private boolean available_in_location;
    @SerializedName("prep_time")
    private String prep_time;
    @SerializedName("id")
    private String id;
    @SerializedName("updated_at")
    private String updated_at;
    /**
     * Boxed so a missing price can stay null; it is parcelled with writeValue, which also carries
     * null.
     */
    @SerializedName("price")
    private Double price;
    @SerializedName("description")
    private String description;
    @SerializedName("item_category_id")
    private String item_category_id;
    @SerializedName("name")
    private String name;
    @SerializedName("volume")
    private String volume;
    @SerializedName("created_at")
    private String created_at;
    @SerializedName("hot")
    private String hot;
    @SerializedName("extra_time")
    private String extra_time;

    /**
     * Gson calls this no-arg constructor, then sets the fields by reflection.
     */
    public ReOrderItem() {}

    public int getCooking_item() {
        return this.cooking_item;
    }

    public String getCreated_at() {
        return this.created_at;
    }

    public String getDescription() {
        return this.description;
    }

    public String getExtra_time() {
        return this.extra_time;
    }

    public String getHot() {
        return this.hot;
    }

    public String getId() {
        return this.id;
    }

    public String getItem_category_id() {
        return this.item_category_id;
    }

    public String getName() {
        return this.name;
    }

    public String getPrep_time() {
        return this.prep_time;
    }

    public Double getPrice() {
        return this.price;
    }

    public String getRestaurant_id() {
        return this.restaurant_id;
    }

    public String getUpdated_at() {
        return this.updated_at;
    }

    public String getVolume() {
        return this.volume;
    }

    public boolean isAvailable() {
        return this.available;
    }

    public boolean isAvailable_in_location() {
        return this.available_in_location;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Each field goes in a fixed order that the Parcel constructor reads back one for one, so
     * adding or moving a field here without the same change there shifts every later read. Each
     * boolean goes as one byte, 1 or 0.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.cooking_item);
        parcel.writeString(this.restaurant_id);
        parcel.writeByte((byte) (this.available ? 1 : 0));
        parcel.writeByte((byte) (this.available_in_location ? 1 : 0));
        parcel.writeString(this.prep_time);
        parcel.writeString(this.id);
        parcel.writeString(this.updated_at);
        // writeValue records a type tag before the value, so a null price survives the round trip.
        parcel.writeValue(this.price);
        parcel.writeString(this.description);
        parcel.writeString(this.item_category_id);
        parcel.writeString(this.name);
        parcel.writeString(this.volume);
        parcel.writeString(this.created_at);
        parcel.writeString(this.hot);
        parcel.writeString(this.extra_time);
    }

    /**
     * Reads in the same order that writeToParcel wrote; any byte other than 0 reads as true.
     */
    protected ReOrderItem(Parcel in) {
        this.cooking_item = in.readInt();
        this.restaurant_id = in.readString();
        this.available = in.readByte() != (byte) 0;
        this.available_in_location = in.readByte() != (byte) 0;
        this.prep_time = in.readString();
        this.id = in.readString();
        this.updated_at = in.readString();
        // The value is cast back to Double, and null comes back when null was written.
        this.price = (Double) in.readValue(Double.class.getClassLoader());
        this.description = in.readString();
        this.item_category_id = in.readString();
        this.name = in.readString();
        this.volume = in.readString();
        this.created_at = in.readString();
        this.hot = in.readString();
        this.extra_time = in.readString();
    }

    /**
     * Android finds this field by the exact name CREATOR when it unparcels a ReOrderItem, for
     * example from an Intent extra or from inside ReOrderResponse.
     */
    public static final Creator<ReOrderItem> CREATOR = new Creator<ReOrderItem>() {
        @Override
        public ReOrderItem createFromParcel(Parcel source) {
            return new ReOrderItem(source);
        }

        @Override
        public ReOrderItem[] newArray(int size) {
            return new ReOrderItem[size];
        }
    };
}
