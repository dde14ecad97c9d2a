/*
 * Gson-mapped country record with localized names and currency labels, ISO codes, contact and
 * dialing strings, a selection flag, a checkout flag and the country's list of PaymentTypeModel
 * entries. Paired getters pick the English or Arabic text by a language int. The class parcels
 * every field in one fixed order so a country can pass between Android components intact.
 */
package com.brilato.android.data.models.countrymodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CountryModel implements Parcelable {
    @SerializedName("id")
    int id;
    @SerializedName("name")
    String name;
    @SerializedName("name_ar")
    String name_ar;
    @SerializedName("cur")
    String cur;
    @SerializedName("cur_ar")
    String cur_ar;
    /**
     * Decimal places arrive as a string, not a number, so callers must parse the value themselves.
     */
    @SerializedName("dec_places")
    String dec_places;
    /**
     * This is also a string rather than a boolean, and its accepted values are not checked here.
     */
    @SerializedName("has_cities")
    String has_cities;
    @SerializedName("is_selected")
    boolean is_selected;
    @SerializedName("img")
    String img;
    @SerializedName("iso_code")
    String iso_code;
    @SerializedName("customer_care_number")
    String customer_care_number;
    @SerializedName("iso_code_three")
    String iso_code_three;
    @SerializedName("payment")
    List<PaymentTypeModel> payment;
    @SerializedName("phone_country_code")
    String phone_country_code;
    /**
     * Boxed so it can be null when the JSON omits it; callers that unbox it must handle null.
     */
    @SerializedName("checkout_enabled")
    Boolean checkout_enabled;

    public int getId() {
        return id;
    }

    /**
     * Language 0 returns the English name; any other value, such as 1 or -1, falls to the default
     * branch and returns name_ar.
     */
    public String getName(int currentLanguage) {
        switch (currentLanguage) {
            case 0:
                return name;
            default:
                return name_ar;
        }
    }

    public boolean is_selected() {
        return is_selected;
    }

    /**
     * Same rule as getName: 0 gives cur, and every other value gives cur_ar.
     */
    public String getCur(int currentLanguage) {
        switch (currentLanguage) {
            case 0:
                return cur;
            default:
                return cur_ar;
        }
    }

    public String getCur_ar() {
        return cur_ar;
    }

    public String getDec_places() {
        return dec_places;
    }

    public String getHas_cities() {
        return has_cities;
    }

    public String getImg() {
        return img;
    }

    public String getIso_code() {
        return iso_code;
    }
    public String getIso_code_three() {
        return iso_code_three;
    }

    public List<PaymentTypeModel> getPayment() {
        return payment;
    }

    public String getCustomer_care_number() {
        return customer_care_number;
    }

    public String getPhone_country_code() {
        return phone_country_code;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Sets only the English name; name_ar has no setter and changes only through Gson or a parcel.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setCur(String cur) {
        this.cur = cur;
    }

    public void setCur_ar(String cur_ar) {
        this.cur_ar = cur_ar;
    }

    public void setDec_places(String dec_places) {
        this.dec_places = dec_places;
    }

    public void setHas_cities(String has_cities) {
        this.has_cities = has_cities;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIso_code(String iso_code) {
        this.iso_code = iso_code;
    }

    public void setCustomer_care_number(String customer_care_number) {
        this.customer_care_number = customer_care_number;
    }

    public void setIso_code_three(String iso_code_three) {
        this.iso_code_three = iso_code_three;
    }

    public void setPayment(List<PaymentTypeModel> payment) {
        this.payment = payment;
    }

    public void setPhone_country_code(String phone_country_code) {
        this.phone_country_code = phone_country_code;
    }

    public Boolean getCheckout_enabled() {
        return checkout_enabled;
    }

    public void setCheckout_enabled(Boolean checkout_enabled) {
        this.checkout_enabled = checkout_enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field for field, so a new field has to
        // go at the same position in both.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.name_ar);
        dest.writeString(this.cur);
        dest.writeString(this.cur_ar);
        dest.writeString(this.dec_places);
        dest.writeString(this.has_cities);
        // The boolean is stored as one byte, 1 for true and 0 for false, and is read back as true
        // when nonzero.
        dest.writeByte(this.is_selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.img);
        dest.writeString(this.iso_code);
        dest.writeString(this.customer_care_number);
        dest.writeString(this.iso_code_three);
        // Each list entry is written with its own writeToParcel and rebuilt with
        // PaymentTypeModel.CREATOR on the read side.
        dest.writeTypedList(this.payment);
        dest.writeString(this.phone_country_code);
        // writeValue records the type, so a null checkout_enabled comes back as null after the
        // round trip.
        dest.writeValue(this.checkout_enabled);
    }

    /**
     * Empty constructor for Gson and for building an instance through the setters.
     */
    public CountryModel() {
    }

    protected CountryModel(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.name_ar = in.readString();
        this.cur = in.readString();
        this.cur_ar = in.readString();
        this.dec_places = in.readString();
        this.has_cities = in.readString();
        this.is_selected = in.readByte() != 0;
        this.img = in.readString();
        this.iso_code = in.readString();
        this.customer_care_number = in.readString();
        this.iso_code_three = in.readString();
        this.payment = in.createTypedArrayList(PaymentTypeModel.CREATOR);
        this.phone_country_code = in.readString();
        this.checkout_enabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Android uses this creator to rebuild countries from a parcel, including countries inside
     * lists.
     */
    public static final Parcelable.Creator<CountryModel> CREATOR = new Parcelable.Creator<CountryModel>() {
        @Override
        public CountryModel createFromParcel(Parcel source) {
            return new CountryModel(source);
        }

        @Override
        public CountryModel[] newArray(int size) {
            return new CountryModel[size];
        }
    };
}
