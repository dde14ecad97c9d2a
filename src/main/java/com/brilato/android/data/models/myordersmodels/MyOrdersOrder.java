/*
 * Holds one order record that Gson fills from the JSON keys named in the annotations and that
 * moves between Android components as a Parcelable. Gson sets the fields directly, while the
 * Parcel constructor and writeToParcel copy them in one fixed order that both sides must share.
 * getVertical_id is the only accessor that alters a value, returning "1" in place of a missing
 * vertical id.
 */
package com.brilato.android.data.models.myordersmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MyOrdersOrder implements Parcelable {

    @SerializedName("branch_phone")
    private String branch_phone;

    @SerializedName("delivery_date_formatted")
    private String delivery_date_formatted;

    @SerializedName("delivery_time")
    private String delivery_time;

    @SerializedName("delivery_time_formatted")
    private String delivery_time_formatted;

    @SerializedName("id")
    private String id;

    @SerializedName("location_type")
    private String location_type;

    @SerializedName("restaurant_name")
    private String restaurant_name;

    @SerializedName("status")
    private String status;

    @SerializedName("status_formatted")
    private String status_formatted;

    /**
     * Read as a primitive double, so an order whose JSON lacks total_price keeps 0.0 rather than
     * null.
     */
    @SerializedName("total_price")
    private double total_price;

    @SerializedName("vertical_id")
    private String vertical_id;

    /**
     * The JSON key pick_up maps onto this field; the getter isPickup and the setter setPickup both
     * work on it.
     */
    @SerializedName("pick_up")
    private boolean isPickup;


    /**
     * No-argument constructor, which Gson can use to create the instance before setting fields.
     */
    public MyOrdersOrder() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, which is not the declaration
     * order; a Parcel carries no field names, so reordering either side shifts every later value
     * into the wrong field.
     */
    protected MyOrdersOrder(Parcel in) {
        delivery_time_formatted = in.readString();
        delivery_date_formatted = in.readString();
        delivery_time = in.readString();
        id = in.readString();
        location_type = in.readString();
        status = in.readString();
        status_formatted = in.readString();
        branch_phone = in.readString();
        total_price = in.readDouble();
        restaurant_name = in.readString();
        vertical_id = in.readString();
        // The boolean travels as one byte: 1 for true, 0 for false, and any non-zero byte reads
        // back as true.
        isPickup = in.readByte() != 0;
    }

    public static final Creator<MyOrdersOrder> CREATOR = new Creator<MyOrdersOrder>() {
        @Override
        public MyOrdersOrder createFromParcel(Parcel in) {
            return new MyOrdersOrder(in);
        }

        @Override
        public MyOrdersOrder[] newArray(int size) {
            return new MyOrdersOrder[size];
        }
    };

    public String getBranch_phone() {
        return branch_phone;
    }

    public String getDelivery_date_formatted() {
        return delivery_date_formatted;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    public String getDelivery_time_formatted() {
        return delivery_time_formatted;
    }

    public String getId() {
        return id;
    }

    public String getLocation_type() {
        return location_type;
    }

    public boolean isPickup() {
        return isPickup;
    }

    public String getRestaurant_name() {
        return restaurant_name;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_formatted() {
        return status_formatted;
    }

    public double getTotal_price() {
        return total_price;
    }

    /**
     * A null vertical id, for example when the JSON omitted it, reads as "1"; writeToParcel still
     * writes the raw null, so after a Parcel round trip this getter again returns "1".
     */
    public String getVertical_id() {
        if (vertical_id == null) {
            return "1";
        }
        return vertical_id;
    }

    public void setBranch_phone(String branch_phone) {
        this.branch_phone = branch_phone;
    }

    public void setDelivery_date_formatted(String delivery_date_formatted) {
        this.delivery_date_formatted = delivery_date_formatted;
    }

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }

    public void setDelivery_time_formatted(String delivery_time_formatted) {
        this.delivery_time_formatted = delivery_time_formatted;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocation_type(String location_type) {
        this.location_type = location_type;
    }

    public void setPickup(boolean pickup) {
        isPickup = pickup;
    }

    public void setRestaurant_name(String restaurant_name) {
        this.restaurant_name = restaurant_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatus_formatted(String status_formatted) {
        this.status_formatted = status_formatted;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    public void setVertical_id(String vertical_id) {
        this.vertical_id = vertical_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(delivery_time_formatted);
        parcel.writeString(delivery_date_formatted);
        parcel.writeString(delivery_time);
        parcel.writeString(id);
        parcel.writeString(location_type);
        parcel.writeString(status);
        parcel.writeString(status_formatted);
        parcel.writeString(branch_phone);
        // total_price sits between the branch_phone and restaurant_name strings, so the
        // constructor must read a double at the same position.
        parcel.writeDouble(total_price);
        parcel.writeString(restaurant_name);
        parcel.writeString(vertical_id);
        parcel.writeByte((byte) (isPickup ? 1 : 0));
    }

}
