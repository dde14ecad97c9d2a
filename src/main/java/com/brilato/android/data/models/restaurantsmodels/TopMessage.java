/*
 * Holds one top message with English and Arabic title and body text, stored as a Realm object and
 * passed between Android components as a Parcelable. The JSON keys title_ar and body_ar are mapped
 * onto titleAr and bodyAr.
 */
package com.brilato.android.data.models.restaurantsmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class TopMessage extends RealmObject implements Parcelable {

    int id;
    String title;
    String body;
    @SerializedName("title_ar")
    String titleAr;
    @SerializedName("body_ar")
    String bodyAr;

    /**
     * Realm needs this public no-argument constructor to create instances.
     */
    public TopMessage() {
    }

    public String getBody() {
        return body;
    }

    public String getBodyAr() {
        return bodyAr;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleAr() {
        return titleAr;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setBodyAr(String bodyAr) {
        this.bodyAr = bodyAr;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleAr(String titleAr) {
        this.titleAr = titleAr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as id, title, body, titleAr, bodyAr, and the Parcel constructor reads
        // them in exactly this order, so any new field must be added at the same position in both.
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.body);
        dest.writeString(this.titleAr);
        dest.writeString(this.bodyAr);
    }

    /**
     * Builds a plain object from the Parcel, not one held in a Realm.
     */
    protected TopMessage(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.body = in.readString();
        this.titleAr = in.readString();
        this.bodyAr = in.readString();
    }

    public static final Parcelable.Creator<TopMessage> CREATOR = new Parcelable.Creator<TopMessage>() {
        @Override
        public TopMessage createFromParcel(Parcel source) {
            return new TopMessage(source);
        }

        @Override
        public TopMessage[] newArray(int size) {
            return new TopMessage[size];
        }
    };
}
