/*
 * Holds a delivery-times payload that Gson fills from the JSON keys in the annotations: two lists
 * of strings and one integer index. It also lets that payload travel between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor must keep the same order (delivery list,
 * pick-up list, then the int), because a Parcel is read back by position.
 */
package com.brilato.android.data.models.deliverytimes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeliveryTimesResponse implements Parcelable {

    @SerializedName("delivery_time_dropdown")
    List<String> delivery_time_dropdown;

    /**
     * Gson uses the no-argument constructor, so when the key is absent this stays at the int
     * default of 0.
     */
    @SerializedName("cash_allow_index")
    int cash_allow_index;

    @SerializedName("pick_up_dropdown")
    List<String> pick_up_dropdown;

    public DeliveryTimesResponse() {
    }

    public int getCash_allow_index() {
        return cash_allow_index;
    }

    public List<String> getDelivery_time_dropdown() {
        return delivery_time_dropdown;
    }

    public List<String> getPick_up_dropdown() {
        return pick_up_dropdown;
    }

    public void setCash_allow_index(int cash_allow_index) {
        this.cash_allow_index = cash_allow_index;
    }

    public void setDelivery_time_dropdown(List<String> delivery_time_dropdown) {
        this.delivery_time_dropdown = delivery_time_dropdown;
    }

    public void setPick_up_dropdown(List<String> pick_up_dropdown) {
        this.pick_up_dropdown = pick_up_dropdown;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a length marker, which createStringArrayList turns back into
        // null, so a missing dropdown stays null instead of becoming empty.
        dest.writeStringList(this.delivery_time_dropdown);
        dest.writeStringList(this.pick_up_dropdown);
        dest.writeInt(this.cash_allow_index);
    }

    /**
     * Reads the three values in the order writeToParcel wrote them; swapping the two list reads
     * would silently swap delivery and pick-up options.
     */
    protected DeliveryTimesResponse(Parcel in) {
        this.delivery_time_dropdown = in.createStringArrayList();
        this.pick_up_dropdown = in.createStringArrayList();
        this.cash_allow_index = in.readInt();
    }

    public static final Creator<DeliveryTimesResponse> CREATOR = new Creator<DeliveryTimesResponse>() {
        @Override
        public DeliveryTimesResponse createFromParcel(Parcel source) {
            return new DeliveryTimesResponse(source);
        }

        @Override
        public DeliveryTimesResponse[] newArray(int size) {
            return new DeliveryTimesResponse[size];
        }
    };
}
