/*
 * Models one option group on a menu item, with required and single flags, minimum and maximum
 * counts, and a list of sub-options. As a TreeParent it feeds a tree view whose children are only
 * the available SubOptions, and the group starts expanded. The limit helpers compare a selected
 * count with option_min and option_limit. When parcelled, it writes the sub-options as a list.
 */
package com.brilato.android.data.models.restaurantdetailsmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.tree.TreeParent;

public class Option implements Parcelable, TreeParent<SubOptions> {

    @Override
    public boolean isInitiallyExpanded() {
        return true;
    }

    public String toString() {
        return "Option{required=" + this.required + ", single=" + this.single + ", option_limit=" + this.option_limit + ", option_min=" + this.option_min + ", type='" + this.type + '\'' + ", type_ar='" + this.type_ar + '\'' + ", value='" + this.value + '\'' + ", options=" + this.options + '}';
    }

    @SerializedName("required")
    private boolean required;
    @SerializedName("single")
    private boolean single;
    @SerializedName("option_limit")
    private int option_limit;
    @SerializedName("option_min")
    private int option_min;
    @SerializedName("type")
    private String type;
    @SerializedName("type_ar")
    private String type_ar;
    @SerializedName("value")
    private String value;
    private List<SubOptions> options = new ArrayList();

    public Option() {}

    @Override
    public List<SubOptions> getChildList() {
        List<SubOptions> list = new ArrayList();
        for (SubOptions sub : this.options) {
            if (sub.isAvailable()) {
                list.add(sub);
            }
        }
        return list;
    }

    public int getOption_limit() {
        return this.option_limit;
    }

    public int getOption_min() {
        return this.option_min;
    }

    public List<SubOptions> getOptions() {
        return this.options;
    }

    public String getType() {
        return this.type;
    }

    public String getType_ar() {
        return this.type_ar;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Both bounds are inclusive. With option_min 1 and option_limit 3, counts 1 to 3 pass while 0
     * and 4 fail; with both limits at 0, only a count of 0 passes.
     */
    public boolean isItemsCountBetweenLimits(int count) {
        return count >= this.option_min && count <= this.option_limit;
    }

    public boolean isRequired() {
        return this.required;
    }

    public boolean isSingle() {
        return this.single;
    }

    /**
     * Returns false when either limit is 0. With option_min 0 and option_limit 2 it returns false,
     * even though an upper limit is set.
     */
    public boolean limitsAreNotZero() {
        return (this.option_limit == 0 || this.option_min == 0) ? false : true;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setType_ar(String type_ar) {
        this.type_ar = type_ar;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByte((byte) (this.required ? 1 : 0));
        parcel.writeByte((byte) (this.single ? 1 : 0));
        parcel.writeInt(this.option_limit);
        parcel.writeInt(this.option_min);
        parcel.writeString(this.type);
        parcel.writeString(this.type_ar);
        parcel.writeString(this.value);
        // writeList writes each SubOptions with its class name, so the reader needs the SubOptions
        // class loader.
        parcel.writeList(this.options);
    }

    protected Option(Parcel in) {
        this.required = in.readByte() != (byte) 0;
        this.single = in.readByte() != (byte) 0;
        this.option_limit = in.readInt();
        this.option_min = in.readInt();
        this.type = in.readString();
        this.type_ar = in.readString();
        this.value = in.readString();
        // A fresh list is needed because readList appends into the list it is given.
        this.options = new ArrayList();
        in.readList(this.options, SubOptions.class.getClassLoader());
    }

    public static final Creator<Option> CREATOR = new Creator<Option>() {
        @Override
        public Option createFromParcel(Parcel source) {
            return new Option(source);
        }

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
        }
    };
}
