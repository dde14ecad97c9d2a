/*
 * Holds one item with its price, quantity, comment and chosen options, read by Gson and copied
 * through a Parcel. Options exist in three forms: the raw JSON object, the text under the JSON key
 * options_string, and an options_ar string; the JSON object crosses a Parcel as text and is parsed
 * again on arrival.
 */
package com.brilato.android.data.models.orderstatusmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

public class OrderStatusItem implements Parcelable {
    @SerializedName("id")
    private String id;

    @SerializedName("price")
    private double price;

    @SerializedName("name")
    private String name;

    @SerializedName("quantity")
    private int quantity;

    @SerializedName("comment")
    private String comment;

    /**
     * Kept as a Gson JsonObject, so the nested options structure stays untyped; Gson copies the
     * JSON subtree here as is.
     */
    @SerializedName("options")
    private JsonObject options;

    @SerializedName("options_string")
    String options_string;

    @SerializedName("options_ar")
    private String options_ar;

    public String getId() {
        return id;
    }

    public String getOptions_string() {
        return options_string;
    }

    public void setOptions_string(String options_string) {
        this.options_string = options_string;
    }

    public double getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getComment() {
        return comment;
    }

    public JsonObject getOptions() {
        return options;
    }

    /**
     * Returns the options object re-serialized as compact JSON, unlike getOptions_string, which
     * returns the separately parsed options_string field; it throws NullPointerException when
     * options is null.
     */
    public String getOptionsString() {
        return options.toString();
    }

    public String getOptions_ar() {
        return options_ar;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOptions(JsonObject options) {
        this.options = options;
    }

    public void setOptions_ar(String options_ar) {
        this.options_ar = options_ar;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeDouble(price);
        parcel.writeString(name);
        parcel.writeInt(quantity);
        parcel.writeString(comment);
        // options are not Parcelable, so they travel as their JSON text
        parcel.writeString(options == null ? null : options.toString());
        // The display string follows in the reader's separate options_string slot.
        parcel.writeString(options_string);
        parcel.writeString(options_ar);
    }

    public OrderStatusItem() {

    }
    protected OrderStatusItem(Parcel in) {
        id = in.readString();
        price = in.readDouble();
        name = in.readString();
        quantity = in.readInt();
        comment = in.readString();
        // Reads the options JSON text written by writeToParcel; for example {"size":"L"} is
        // written as that string and parsed back into an equal JsonObject, while a null text
        // restores null options.
        String optionsJson = in.readString();
        // getAsJsonObject expects the text to be a JSON object, which holds for text produced by a
        // JsonObject's toString.
        options = optionsJson == null ? null : new JsonParser().parse(optionsJson).getAsJsonObject();
        // The display string and options_ar follow the options text, matching the order they were
        // written.
        options_string = in.readString();
        options_ar = in.readString();
    }

    public static final Creator<OrderStatusItem> CREATOR = new Creator<OrderStatusItem>() {
        @Override
        public OrderStatusItem createFromParcel(Parcel in) {
            return new OrderStatusItem(in);
        }

        @Override
        public OrderStatusItem[] newArray(int size) {
            return new OrderStatusItem[size];
        }
    };
}
