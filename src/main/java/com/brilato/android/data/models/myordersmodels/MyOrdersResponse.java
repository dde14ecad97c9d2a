/*
 * Wraps the OrdersModel parsed from the JSON key orders and passes it through a Parcel as a single
 * nested Parcelable.
 */
package com.brilato.android.data.models.myordersmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MyOrdersResponse implements Parcelable {

    @SerializedName("orders")
    private OrdersModel orders;

    public OrdersModel getOrders() {
        return orders;
    }

    public void setOrders(OrdersModel orders) {
        this.orders = orders;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeParcelable records the class name before the object's own data, so the constructor
        // can find OrdersModel.CREATOR when reading it back; a null orders field is written as
        // null and reads back as null.
        parcel.writeParcelable(orders, i);
    }

    public MyOrdersResponse() {

    }


    protected MyOrdersResponse(Parcel in) {
        orders = in.readParcelable(OrdersModel.class.getClassLoader());
    }

    public static final Creator<MyOrdersResponse> CREATOR = new Creator<MyOrdersResponse>() {
        @Override
        public MyOrdersResponse createFromParcel(Parcel in) {
            return new MyOrdersResponse(in);
        }

        @Override
        public MyOrdersResponse[] newArray(int size) {
            return new MyOrdersResponse[size];
        }
    };


}
