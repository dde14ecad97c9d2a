/*
 * Wraps the single order object in an order-status JSON response, with Gson filling it from the
 * "order" key, and passes it on as a Parcelable by handing the nested order to OrderStatusOrder's
 * own parcel code.
 */
package com.brilato.android.data.models.orderstatusmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OrderStatusResponse implements Parcelable
{
    @SerializedName("order")
    private OrderStatusOrder order;

    public OrderStatusResponse()
    {

    }

    public OrderStatusOrder getOrder ()
    {
        return order;
    }

    public void setOrder (OrderStatusOrder order)
    {
        this.order = order;
    }

    @Override
    public String toString()
    {
        // OrderStatusOrder has no toString of its own, so this prints that object's default
        // identity form, or null when no order is set.
        return "ClassPojo [order = "+order+"]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null order is allowed here; the constructor below reads it back as null.
        parcel.writeParcelable(order, i);
    }

    protected OrderStatusResponse(Parcel in) {
        // Uses OrderStatusOrder's class loader so the class name written by writeParcelable can be
        // resolved.
        order = in.readParcelable(OrderStatusOrder.class.getClassLoader());
    }

    public static final Creator<OrderStatusResponse> CREATOR = new Creator<OrderStatusResponse>() {
        @Override
        public OrderStatusResponse createFromParcel(Parcel source) {
            return new OrderStatusResponse(source);
        }

        @Override
        public OrderStatusResponse[] newArray(int size) {
            return new OrderStatusResponse[size];
        }
    };
}
