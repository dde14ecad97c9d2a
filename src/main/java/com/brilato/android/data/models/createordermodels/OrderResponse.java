/*
 * Gson-mapped result of creating an order: pay type, order value, user and order ids, an auth
 * token, the user's Profile, and two flags for first order and checkout payment availability.
 * Getters and setters expose each field. The class parcels the fields in a fixed order and nests
 * the Profile as its own Parcelable, so the response can be handed between Android components.
 */
package com.brilato.android.data.models.createordermodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.brilato.android.data.models.userresponsesmodels.Profile;
import com.google.gson.annotations.SerializedName;

public class OrderResponse implements Parcelable {

    @SerializedName("pay_type")
    private String payType;

    /**
     * Kept as the string received, so any arithmetic on it needs an explicit parse.
     */
    @SerializedName("order_value")
    private String orderValue;

    @SerializedName("user_id")
    private String userId;

    /**
     * Carried in the parcel like the other strings, so any component that receives the parcel also
     * holds this token.
     */
    @SerializedName("auth_token")
    private String authToken;

    @SerializedName("order_id")
    private String orderId;

    /**
     * Nested object that is parceled through Profile's own writeToParcel and may be null.
     */
    @SerializedName("profile")
    private Profile profile;

    /**
     * These primitive flags default to false when the JSON omits them.
     */
    @SerializedName("first_order")
    private boolean first_order;

    @SerializedName("checkout_payment_available")
    private boolean checkout_payment_available;

    public String getPayType() {
        return payType;
    }

    public String getOrderValue() {
        return orderValue;
    }

    public String getUserId() {
        return userId;
    }
    public String getAuthToken() {
        return authToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public Profile getProfile() {
        return profile;
    }

    public boolean isFirst_order() {
        return first_order;
    }

    public boolean isCheckout_payment_available() {
        return checkout_payment_available;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setOrderValue(String orderValue) {
        this.orderValue = orderValue;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public void setFirst_order(boolean first_order) {
        this.first_order = first_order;
    }

    public void setCheckout_payment_available(boolean checkout_payment_available) {
        this.checkout_payment_available = checkout_payment_available;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The writes must mirror the Parcel constructor exactly: five strings, then the profile,
        // then two flag bytes.
        dest.writeString(this.payType);
        dest.writeString(this.orderValue);
        dest.writeString(this.userId);
        dest.writeString(this.authToken);
        dest.writeString(this.orderId);
        // writeParcelable stores the Profile's class name before its data, and a null profile is
        // written as a null marker that readParcelable returns as null.
        dest.writeParcelable(this.profile, flags);
        dest.writeByte(this.first_order ? (byte) 1 : (byte) 0);
        dest.writeByte(this.checkout_payment_available ? (byte) 1 : (byte) 0);
    }

    public OrderResponse() {
    }

    protected OrderResponse(Parcel in) {
        this.payType = in.readString();
        this.orderValue = in.readString();
        this.userId = in.readString();
        this.authToken = in.readString();
        this.orderId = in.readString();
        // Profile's class loader lets readParcelable resolve the stored class name.
        this.profile = in.readParcelable(Profile.class.getClassLoader());
        this.first_order = in.readByte() != 0;
        this.checkout_payment_available = in.readByte() != 0;
    }

    public static final Parcelable.Creator<OrderResponse> CREATOR = new Parcelable.Creator<OrderResponse>() {
        @Override
        public OrderResponse createFromParcel(Parcel source) {
            return new OrderResponse(source);
        }

        @Override
        public OrderResponse[] newArray(int size) {
            return new OrderResponse[size];
        }
    };
}
