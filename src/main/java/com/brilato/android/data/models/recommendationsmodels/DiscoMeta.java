package com.brilato.android.data.models.recommendationsmodels;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The recommendation service's metadata on a restaurant. The app only carries it along with the
 * restaurant (Serializable and Parcelable like Restaurant); nothing reads inside it.
 */
public class DiscoMeta implements Serializable, Parcelable {

    public DiscoMeta() {
    }

    protected DiscoMeta(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DiscoMeta> CREATOR = new Parcelable.Creator<DiscoMeta>() {
        @Override
        public DiscoMeta createFromParcel(Parcel source) {
            return new DiscoMeta(source);
        }

        @Override
        public DiscoMeta[] newArray(int size) {
            return new DiscoMeta[size];
        }
    };
}
