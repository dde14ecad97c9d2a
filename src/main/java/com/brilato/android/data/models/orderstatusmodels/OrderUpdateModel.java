/*
 * Describes one entry in an order's updates list, filled by Gson from the keys in @SerializedName
 * and carried as a Parcelable inside OrderStatusOrder's typed list. writeToParcel and the Parcel
 * constructor move the six fields in one fixed order, and CREATOR ties them together so that
 * OrderStatusOrder can rebuild whole lists of updates.
 */
package com.brilato.android.data.models.orderstatusmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OrderUpdateModel implements Parcelable
{
    @SerializedName("less_than_hour")
    private String less_than_hour;

    @SerializedName("issue_type")
    private String issue_type;

    /**
     * value is the only numeric field; the remaining fields stay as the strings sent in the JSON,
     * or null when a key is absent.
     */
    @SerializedName("value")
    private double value;

    @SerializedName("less_than_five")
    private String less_than_five;

    @SerializedName("pre_order")
    private String pre_order;

    @SerializedName("comment")
    private String comment;

    /**
     * Gson creates entries through this constructor, then fills only the fields present in the
     * JSON.
     */
    public OrderUpdateModel()
    {

    }

    public String getComment() {
        return comment;
    }

    public String getIssue_type() {
        return issue_type;
    }

    public String getLess_than_five() {
        return less_than_five;
    }

    public String getLess_than_hour() {
        return less_than_hour;
    }

    public String getPre_order() {
        return pre_order;
    }

    public double getValue() {
        return value;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setIssue_type(String issue_type) {
        this.issue_type = issue_type;
    }

    public void setLess_than_five(String less_than_five) {
        this.less_than_five = less_than_five;
    }

    public void setLess_than_hour(String less_than_hour) {
        this.less_than_hour = less_than_hour;
    }

    public void setPre_order(String pre_order) {
        this.pre_order = pre_order;
    }

    public void setValue(double value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order of these writes must match the reads in the Parcel constructor;
        // OrderStatusOrder's list of updates relies on every element following it.
        parcel.writeString(less_than_hour);
        parcel.writeString(issue_type);
        parcel.writeDouble(value);
        parcel.writeString(less_than_five);
        parcel.writeString(pre_order);
        parcel.writeString(comment);
    }

    protected OrderUpdateModel(Parcel in) {
        // Mirrors writeToParcel step for step; a mismatch would put strings into the wrong fields
        // and misread the double.
        less_than_hour = in.readString();
        issue_type = in.readString();
        value = in.readDouble();
        less_than_five = in.readString();
        pre_order = in.readString();
        comment = in.readString();
    }

    /**
     * OrderStatusOrder passes this CREATOR to createTypedArrayList to build each update entry.
     */
    public static final Creator<OrderUpdateModel> CREATOR = new Creator<OrderUpdateModel>() {
        @Override
        public OrderUpdateModel createFromParcel(Parcel source) {
            return new OrderUpdateModel(source);
        }

        @Override
        public OrderUpdateModel[] newArray(int size) {
            return new OrderUpdateModel[size];
        }
    };
}
