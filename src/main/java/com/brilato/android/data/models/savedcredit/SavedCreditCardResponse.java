/*
 * Holds the charge_id and redirect_url strings of a saved-card response, which Gson maps from
 * those JSON keys, and passes them between Android components as a Parcelable.
 */
package com.brilato.android.data.models.savedcredit;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SavedCreditCardResponse implements Parcelable {

	@SerializedName("redirect_url")
	private
	String redirect_url;

	@SerializedName("charge_id")
	private
	String charge_id;

	public SavedCreditCardResponse() {
	}

	public String getCharge_id() {
		return charge_id;
	}

	public String getRedirect_url() {
		return redirect_url;
	}

	public void setCharge_id(String charge_id) {
		this.charge_id = charge_id;
	}

	public void setRedirect_url(String redirect_url) {
		this.redirect_url = redirect_url;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// charge_id is written before redirect_url, the reverse of the order the fields are
		// declared in. The Parcel constructor reads them in this same order, and changing only one
		// side would swap the two strings on read.
		dest.writeString(this.charge_id);
		dest.writeString(this.redirect_url);
	}

	protected SavedCreditCardResponse(Parcel in) {
		this.charge_id = in.readString();
		this.redirect_url = in.readString();
	}

	public static final Parcelable.Creator<SavedCreditCardResponse> CREATOR = new Parcelable.Creator<SavedCreditCardResponse>() {
		@Override
		public SavedCreditCardResponse createFromParcel(Parcel source) {
			return new SavedCreditCardResponse(source);
		}

		@Override
		public SavedCreditCardResponse[] newArray(int size) {
			return new SavedCreditCardResponse[size];
		}
	};
}
