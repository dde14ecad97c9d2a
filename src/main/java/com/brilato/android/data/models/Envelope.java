/*
 * Gson-mapped response wrapper that carries a generic resultObject and a successful flag alongside
 * the errors array it inherits from GenericError.
 */
package com.brilato.android.data.models;

import android.annotation.SuppressLint;

import com.google.gson.annotations.SerializedName;

/**
 * Suppresses the missing-CREATOR lint; the inherited writeToParcel parcels only the errors array.
 */
@SuppressLint("ParcelCreator")
public class Envelope<T> extends GenericError {

	@SerializedName("resultObject")
	public T resultObject = null;

	@SerializedName("successful")
	public boolean successful = false;

	public T getResultObject() {
		return resultObject;
	}

	public boolean isSuccessful() {
		return successful;
	}

	public void setResultObject(T result) {
		this.resultObject = result;
	}

	public void setSuccessful(boolean successful) {
		this.successful = successful;
	}

}
