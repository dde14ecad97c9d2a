/*
 * Wraps a reply about an order's status: an OrderStatusResponse under the key resultObject and a
 * successful flag, on top of whatever GenericError holds. Its parcel code writes and reads only
 * these two fields.
 */
package com.brilato.android.data.models.orderstatusmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.brilato.android.data.models.GenericError;
import com.google.gson.annotations.SerializedName;

public class OrderStatus extends GenericError {

    @SerializedName("resultObject")
    private OrderStatusResponse resultObject;

    @SerializedName("successful")
    private boolean successful;


    public OrderStatus() {

    }


    public OrderStatusResponse getResultObject() {
        return resultObject;
    }

    public void setResultObject(OrderStatusResponse resultObject) {
        this.resultObject = resultObject;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    @Override
    public String toString() {
        return "ClassPojo [resultObject = " + resultObject + ", successful = " + successful + "]";
    }


    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * resultObject is written first, with its class name, then the flag as one byte; the Parcel
     * constructor reads them in that order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(resultObject, i);
        parcel.writeByte((byte) (successful ? 1 : 0));
    }


    protected OrderStatus(Parcel in) {
        // The OrderStatusResponse class loader lets readParcelable locate that class's CREATOR; a
        // null resultObject comes back as null.
        resultObject = in.readParcelable(OrderStatusResponse.class.getClassLoader());
        successful = in.readByte() != 0;
    }

    public static final Parcelable.Creator<OrderStatus> CREATOR = new Parcelable.Creator<OrderStatus>() {
        @Override
        public OrderStatus createFromParcel(Parcel in) {
            return new OrderStatus(in);
        }

        @Override
        public OrderStatus[] newArray(int size) {
            return new OrderStatus[size];
        }
    };
}
