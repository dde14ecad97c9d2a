/*
 * Holds the server's errors array as mapped by Gson, can flatten it into one newline-separated
 * string, and can pass it between Android components as a Parcelable.
 */
package com.brilato.android.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GenericError  implements Parcelable {
	@SerializedName("errors")
	private String[] errors;

	/**
	 * Appends each entry followed by a newline, so ["a","b"] gives "a\nb\n"; a null array yields
	 * an empty string.
	 */
	public String getErrorVerbose() {
		StringBuffer returnString = new StringBuffer();

		if (errors != null) {
			for (String str : errors) {
				returnString.append(str + "\n");
			}
		}
		return returnString.toString();
	}

	public String[] getErrors() {
		return errors;
	}


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The array is the only parceled state, and the Parcel constructor reads it back with
        // createStringArray.
        dest.writeStringArray(this.errors);
    }

    public GenericError() {
    }

    protected GenericError(Parcel in) {
        this.errors = in.createStringArray();
    }

    public static final Parcelable.Creator<GenericError> CREATOR = new Parcelable.Creator<GenericError>() {
        @Override
        public GenericError createFromParcel(Parcel source) {
            return new GenericError(source);
        }

        @Override
        public GenericError[] newArray(int size) {
            return new GenericError[size];
        }
    };
}
