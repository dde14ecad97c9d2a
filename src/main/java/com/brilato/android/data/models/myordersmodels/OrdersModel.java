/*
 * Splits orders into the lists under the JSON keys active_orders and previous_orders and sends
 * both through a Parcel, each element going through MyOrdersOrder's own parcel code.
 */
package com.brilato.android.data.models.myordersmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrdersModel implements Parcelable {

    @SerializedName("active_orders")
    private List<MyOrdersOrder> active_orders;

    @SerializedName("previous_orders")
    private List<MyOrdersOrder> previous_orders;


    public OrdersModel() {

    }

    public List<MyOrdersOrder> getActive_orders() {
        return active_orders;
    }

    public List<MyOrdersOrder> getPrevious_orders() {
        return previous_orders;
    }

    public void setActive_orders(List<MyOrdersOrder> active_orders) {
        this.active_orders = active_orders;
    }

    public void setPrevious_orders(List<MyOrdersOrder> previous_orders) {
        this.previous_orders = previous_orders;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Active orders are written before previous orders, and the constructor reads them in that
        // order; writeTypedList records each list's size first, and a null list is written as -1,
        // so createTypedArrayList returns null for it.
        parcel.writeTypedList(active_orders);
        parcel.writeTypedList(previous_orders);
    }


    protected OrdersModel(Parcel in) {
        // createTypedArrayList builds a new ArrayList and fills it by calling
        // MyOrdersOrder.CREATOR for each element.
        active_orders = in.createTypedArrayList(MyOrdersOrder.CREATOR);
        previous_orders = in.createTypedArrayList(MyOrdersOrder.CREATOR);
    }

    public static final Creator<OrdersModel> CREATOR = new Creator<OrdersModel>() {
        @Override
        public OrdersModel createFromParcel(Parcel in) {
            return new OrdersModel(in);
        }

        @Override
        public OrdersModel[] newArray(int size) {
            return new OrdersModel[size];
        }
    };


}
