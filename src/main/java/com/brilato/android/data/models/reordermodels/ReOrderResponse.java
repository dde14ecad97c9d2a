/*
 * Bundles what a reorder request returns: the restaurant, the item details, the past order lines
 * with their options, the delivery areas, the delivery address and a pickup flag. Gson fills it
 * from JSON, and the setters let callers replace parts afterwards. When parcelled, it parcels its
 * nested models in turn, so RestaurantsHomeModel and Address must be Parcelable. ReOrderItem and
 * ReOrderItemsInfo are rebuilt through their own CREATOR fields.
 */
package com.brilato.android.data.models.reordermodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.brilato.android.data.models.restaurantdetailsmodels.RestaurantsHomeModel;
import com.brilato.android.data.models.userresponsesmodels.Address;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReOrderResponse implements Parcelable {
    @SerializedName("restaurant")
    RestaurantsHomeModel restaurant;
    @SerializedName("items")
    ReOrderItem[] items;
    @SerializedName("delivery_areas")
    private List<String> availableDeliveryAreas;
    @SerializedName("order_item")
    ReOrderItemsInfo[] order_item;
    @SerializedName("pick_up")
    boolean isPickup;
    @SerializedName("delivery_to")
    Address delivery_to;

    public ReOrderResponse() {}

    public List<String> getAvailableDeliveryAreas() {
        return this.availableDeliveryAreas;
    }

    public Address getDelivery_to() {
        return this.delivery_to;
    }

    public ReOrderItem[] getItems() {
        return this.items;
    }

    public ReOrderItemsInfo[] getOrder_item() {
        return this.order_item;
    }

    public RestaurantsHomeModel getRestaurant() {
        return this.restaurant;
    }

    public boolean isPickup() {
        return this.isPickup;
    }

    public void setAvailableDeliveryAreas(List<String> availableDeliveryAreas) {
        this.availableDeliveryAreas = availableDeliveryAreas;
    }

    public void setDelivery_to(Address delivery_to) {
        this.delivery_to = delivery_to;
    }

    public void setItems(ReOrderItem[] items) {
        this.items = items;
    }

    public void setOrder_item(ReOrderItemsInfo[] order_item) {
        this.order_item = order_item;
    }

    public void setPickup(boolean pickup) {
        this.isPickup = pickup;
    }

    public void setRestaurant(RestaurantsHomeModel restaurant) {
        this.restaurant = restaurant;
    }
    public int describeContents() {
        return 0;
    }

    /**
     * The wire format follows the order of the writes here, not the order of the declarations:
     * restaurant, items, delivery areas, order lines, address, then the pickup flag. The Parcel
     * constructor reads the same sequence.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        // writeParcelable stores the class name with the object, which is why reading it back
        // needs a class loader.
        parcel.writeParcelable(this.restaurant, flags);
        // writeTypedArray writes a length and then each element through its own writeToParcel; a
        // null array is written as a length of -1.
        parcel.writeTypedArray(this.items, flags);
        parcel.writeStringList(this.availableDeliveryAreas);
        parcel.writeTypedArray(this.order_item, flags);
        parcel.writeParcelable(this.delivery_to, flags);
        parcel.writeByte((byte) (this.isPickup ? 1 : 0));
    }

    protected ReOrderResponse(Parcel in) {
        this.restaurant = (RestaurantsHomeModel) in.readParcelable(RestaurantsHomeModel.class.getClassLoader());
        // createTypedArray calls ReOrderItem.CREATOR for each element and returns null when a null
        // array was written.
        this.items = in.createTypedArray(ReOrderItem.CREATOR);
        // The list comes back as an ArrayList, whatever List type was written.
        this.availableDeliveryAreas = in.createStringArrayList();
        this.order_item = in.createTypedArray(ReOrderItemsInfo.CREATOR);
        this.delivery_to = (Address) in.readParcelable(Address.class.getClassLoader());
        this.isPickup = in.readByte() != (byte) 0;
    }


    public static final Creator<ReOrderResponse> CREATOR = new Creator<ReOrderResponse>() {
        @Override
        public ReOrderResponse createFromParcel(Parcel source) {
            return new ReOrderResponse(source);
        }

        @Override
        public ReOrderResponse[] newArray(int size) {
            return new ReOrderResponse[size];
        }
    };

}
