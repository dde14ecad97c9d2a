package com.brilato.android.data.models.recommendationsmodels;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A cuisine of a recommended restaurant. The app only carries it along with the restaurant
 * (Serializable and Parcelable like Restaurant); nothing reads inside it.
 */
public class Cuisine implements Serializable, Parcelable {

    public Cuisine() {
    }

    protected Cuisine(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Cuisine> CREATOR = new Parcelable.Creator<Cuisine>() {
        @Override
        public Cuisine createFromParcel(Parcel source) {
            return new Cuisine(source);
        }

        @Override
        public Cuisine[] newArray(int size) {
            return new Cuisine[size];
        }
    };
}
