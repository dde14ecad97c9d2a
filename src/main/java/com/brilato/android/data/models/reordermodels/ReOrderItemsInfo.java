/*
 * Describes one line of a past order: the item id, the quantity, a comment, and the chosen options
 * as raw Gson JsonObjects along with their price. A JsonObject is not Parcelable, so writeToParcel
 * turns both option objects into JSON text and the Parcel constructor parses them back. After a
 * round trip both objects are non-null, even if they were null before.
 */
package com.brilato.android.data.models.reordermodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

public class ReOrderItemsInfo implements Parcelable {
    @SerializedName("options_ar")
    private String options_ar;
    @SerializedName("item_id")
    private String item_id;
    @SerializedName("quantity")
    private int quantity;
    @SerializedName("comment")
    private String comment;
    @SerializedName("options")
    private JsonObject options;
    @SerializedName("options_before_tax")
    private JsonObject options_before_tax;
    String options_before_tax_string;
    @SerializedName("options_price")
    private Double options_price;
    @SerializedName("options_string")
    String options_string;

    public ReOrderItemsInfo() {}

    /**
     * Returns the comment field, although the getter name is plural.
     */
    public String getComments() {
        return this.comment;
    }

    public String getItem_id() {
        return this.item_id;
    }

    public JsonObject getOptions() {
        return this.options;
    }

    public String getOptions_ar() {
        return this.options_ar;
    }

    /**
     * Never returns null: a missing object yields a fresh empty JsonObject, which is not stored
     * back, so changes made to it are not kept.
     */
    public JsonObject getOptions_before_tax() {
        if (this.options_before_tax != null) {
            return this.options_before_tax;
        }
        return new JsonObject();
    }

    public Double getOptions_price() {
        return this.options_price;
    }

    public int getQuantity() {
        return this.quantity;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the Parcel constructor. A missing options or options_before_tax object
     * is written as an empty JSON object.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.options_ar);
        parcel.writeString(this.item_id);
        parcel.writeInt(this.quantity);
        parcel.writeString(this.comment);
        // Both string fields are set here as a side effect, so they hold the last text that was
        // parcelled.
        this.options_string = this.options != null ? this.options.toString() : new JsonObject().toString();
        this.options_before_tax_string = getOptions_before_tax().toString();
        parcel.writeString(this.options_string);
        parcel.writeString(this.options_before_tax_string);
        parcel.writeValue(this.options_price);
    }

    protected ReOrderItemsInfo(Parcel in) {
        this.options_ar = in.readString();
        this.item_id = in.readString();
        this.quantity = in.readInt();
        this.comment = in.readString();
        // the JSON objects are written as strings, so they are parsed back from strings
        this.options = new JsonParser().parse(in.readString()).getAsJsonObject();
        this.options_before_tax = new JsonParser().parse(in.readString()).getAsJsonObject();
        this.options_price = (Double) in.readValue(Double.class.getClassLoader());
    }

    /**
     * Android looks up this field by the name CREATOR, and ReOrderResponse passes it to
     * createTypedArray.
     */
    public static final Creator<ReOrderItemsInfo> CREATOR = new Creator<ReOrderItemsInfo>() {
        @Override
        public ReOrderItemsInfo createFromParcel(Parcel source) {
            return new ReOrderItemsInfo(source);
        }

        @Override
        public ReOrderItemsInfo[] newArray(int size) {
            return new ReOrderItemsInfo[size];
        }
    };
}
