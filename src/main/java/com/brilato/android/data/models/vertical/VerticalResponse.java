/*
 * Wraps the "verticals" list from the JSON and parcels it so the whole response can be passed
 * between components.
 */
package com.brilato.android.data.models.vertical;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VerticalResponse implements Parcelable {
    @SerializedName("verticals")
    List<VerticalModel> verticals;

    public List<VerticalModel> getVerticals() {
        return verticals;
    }

    public void setVerticals(List<VerticalModel> verticals) {
        this.verticals = verticals;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes the element count and then each element through writeValue; a null list
        // is written as a count of -1.
        dest.writeList(this.verticals);
    }

    public VerticalResponse() {
    }

    protected VerticalResponse(Parcel in) {
        // readList appends into an existing list, so a fresh ArrayList is made first; a list that
        // was written as null therefore comes back as an empty list, not null.
        this.verticals = new ArrayList<>();
        in.readList(this.verticals, VerticalModel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<VerticalResponse> CREATOR = new Parcelable.Creator<VerticalResponse>() {
        @Override
        public VerticalResponse createFromParcel(Parcel source) {
            return new VerticalResponse(source);
        }

        @Override
        public VerticalResponse[] newArray(int size) {
            return new VerticalResponse[size];
        }
    };
}
