/*
 * Describes one favourite restaurant from a JSON list: display strings, three integer ordering and
 * grouping values, and a location type. compareTo orders entries by vertical_weight, lowest first,
 * so a list of them can be sorted directly. is_favorite is kept outside the Parcel data, so it
 * does not survive a trip through a Parcel. The remaining twelve fields are written and read in
 * one fixed order.
 */
package com.brilato.android.data.models.favouritesmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FavouriteModel implements Parcelable, Comparable<FavouriteModel>{


    /**
     * The initializer runs in both constructors, and writeToParcel does not write this field, so a
     * copy rebuilt from a Parcel is always true even if the original was set to false or null.
     */
    private Boolean is_favorite = true;
    @SerializedName("id")
    private String id;

    @SerializedName("slug")
    private String slug;

    @SerializedName("name")
    private String name;

    @SerializedName("tagline")
    private String tagline;

    @SerializedName("image")
    private String image;

    @SerializedName("logo")
    private String logo;

    @SerializedName("thumbnail")
    private String thumbnail;

    /**
     * This and the next two ints default to 0 when their JSON keys are absent.
     */
    @SerializedName("weight")
    private int weight;

    @SerializedName("vertical_weight")
    private int vertical_weight;

    @SerializedName("vertical_id")
    private int vertical_id;

    @SerializedName("vertical_name")
    private String vertical_name;

    @SerializedName("location_type")
    private String location_type;

    public FavouriteModel() {
    }

    /**
     * Returns the same shared static CREATOR instance that Parcel-based code reads directly.
     */
    public static Creator<FavouriteModel> getCREATOR() {
        return CREATOR;
    }

    /**
     * True when location_type equals the name of the LOCATION constant, ignoring case, so
     * "location" and "LOCATION" both match. location_type must be non-null here, or the call
     * throws NullPointerException.
     */
    public Boolean getDeliveryType() {
        return location_type.equalsIgnoreCase(DeliveryTypes.LOCATION.name());
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public Boolean getIs_favorite() {
        return is_favorite;
    }

    public String getLocation_type() {
        return location_type;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public String getTagline() {
        return tagline;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getVertical_id() {
        return vertical_id;
    }

    public String getVertical_name() {
        return vertical_name;
    }

    public int getVertical_weight() {
        return vertical_weight;
    }

    public int getWeight() {
        return weight;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_favorite(Boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public void setLocation_type(String location_type) {
        this.location_type = location_type;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setVertical_id(int vertical_id) {
        this.vertical_id = vertical_id;
    }

    public void setVertical_name(String vertical_name) {
        this.vertical_name = vertical_name;
    }

    public void setVertical_weight(int vertical_weight) {
        this.vertical_weight = vertical_weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes seven strings, then weight, vertical_weight and vertical_id, then vertical_name
        // and location_type; the constructor below must read them in exactly this sequence.
        dest.writeString(this.id);
        dest.writeString(this.slug);
        dest.writeString(this.name);
        dest.writeString(this.tagline);
        dest.writeString(this.image);
        dest.writeString(this.logo);
        dest.writeString(this.thumbnail);
        dest.writeInt(this.weight);
        dest.writeInt(this.vertical_weight);
        dest.writeInt(this.vertical_id);
        dest.writeString(this.vertical_name);
        dest.writeString(this.location_type);
    }

    /**
     * Mirrors writeToParcel's order. is_favorite is not read, so it keeps its initial value of
     * true.
     */
    protected FavouriteModel(Parcel in) {
        this.id = in.readString();
        this.slug = in.readString();
        this.name = in.readString();
        this.tagline = in.readString();
        this.image = in.readString();
        this.logo = in.readString();
        this.thumbnail = in.readString();
        this.weight = in.readInt();
        this.vertical_weight = in.readInt();
        this.vertical_id = in.readInt();
        this.vertical_name = in.readString();
        this.location_type = in.readString();
    }

    public static final Parcelable.Creator<FavouriteModel> CREATOR = new Parcelable.Creator<FavouriteModel>() {
        @Override
        public FavouriteModel createFromParcel(Parcel source) {
            return new FavouriteModel(source);
        }

        @Override
        public FavouriteModel[] newArray(int size) {
            return new FavouriteModel[size];
        }
    };

    /**
     * Only vertical_weight is compared, so two entries with equal weights compare as 0 whatever
     * their other fields hold. Example: this weight 3 against 7 gives -4, which places this entry
     * first.
     */
    @Override
    public int compareTo(FavouriteModel comparestu) {
        // The argument must be non-null, or this line throws NullPointerException.
        int stuvertical_weight = comparestu.getVertical_weight();
        //ascending order
        return this.vertical_weight - stuvertical_weight;

    }
}
