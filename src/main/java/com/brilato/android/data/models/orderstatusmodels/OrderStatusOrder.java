/*
 * Holds one order's status as read from a JSON response by Gson, whose @SerializedName keys map
 * response fields onto the private fields, and lets it travel between Android components as a
 * Parcelable. Because a Parcel carries no field names, writeToParcel and the Parcel constructor
 * must handle the fields in exactly the same order, and CREATOR calls that constructor to rebuild
 * an order. Nested values, namely the DeliveryTo object and the OrderUpdateModel and
 * OrderStatusItem lists, go through their own Parcelable code, so those classes must keep their
 * own write and read orders in step as well. The getters and setters are plain field access with
 * no checks.
 */
package com.brilato.android.data.models.orderstatusmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderStatusOrder implements Parcelable
{
    @SerializedName("delivery_time")
    private String delivery_time;

    @SerializedName("driver_image")
    private String driver_image;

    @SerializedName("delivery_to_instructions")
    private String delivery_to_instructions;

    @SerializedName("phone")
    private String phone;

    @SerializedName("area_id")
    private String area_id;

    /**
     * Kept as a raw int from the JSON; this class gives the number no meaning and performs no
     * range check.
     */
    @SerializedName("location_type")
    private int location_type;

    @SerializedName("delivery_time_format")
    private String delivery_time_format;

    /**
     * Raw numeric status, with status_formatted below holding the server's display text; nothing
     * here keeps the two consistent.
     */
    @SerializedName("status")
    private int status;

    @SerializedName("delivery_to")
    private DeliveryTo delivery_to;

    @SerializedName("status_formatted")
    private String status_formatted;

    /**
     * The money amounts in this class are doubles, while cash_to_be_collected below is a String,
     * so a caller must parse that one before doing arithmetic with it.
     */
    @SerializedName("sub_total")
    private double sub_total;

    @SerializedName("cash_to_be_collected")
    private String cash_to_be_collected;

    @SerializedName("branch_phone")
    private String branch_phone;

    @SerializedName("total_price")
    private double total_price;

    @SerializedName("id")
    private String id;

    @SerializedName("pay_type")
    private String pay_type;

    @SerializedName("order_updates")
    private List<OrderUpdateModel> order_updates;

    @SerializedName("name")
    private String name;

    @SerializedName("delivery_fee")
    private double delivery_fee;

    @SerializedName("restaurant_name")
    private String restaurant_name;

    @SerializedName("items")
    private List<OrderStatusItem> items;

    @SerializedName("service_charge_tax")
    private double service_charge_tax;

    @SerializedName("municipality_tax")
    private double municipality_tax;

    @SerializedName("tourism_tax")
    private double tourism_tax;

    /**
     * If the JSON has no pick_up key, Gson leaves this at false, just as missing numbers stay 0
     * and missing objects and strings stay null.
     */
    @SerializedName("pick_up")
    private boolean pick_up;

    public String getArea_id() {
        return area_id;
    }

    public String getBranch_phone() {
        return branch_phone;
    }

    public String getCash_to_be_collected() {
        return cash_to_be_collected;
    }

    public double getDelivery_fee() {
        return delivery_fee;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    public String getDelivery_time_format() {
        return delivery_time_format;
    }

    public DeliveryTo getDelivery_to() {
        return delivery_to;
    }

    public String getDelivery_to_instructions() {
        return delivery_to_instructions;
    }

    public String getDriver_image() {
        return driver_image;
    }

    public String getId() {
        return id;
    }

    public List<OrderStatusItem> getItems() {
        return items;
    }

    public int getLocation_type() {
        return location_type;
    }

    public double getMunicipality_tax() {
        return municipality_tax;
    }

    public String getName() {
        return name;
    }

    public List<OrderUpdateModel> getOrder_updates() {
        return order_updates;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getPhone() {
        return phone;
    }

    public String getRestaurant_name() {
        return restaurant_name;
    }

    public double getService_charge_tax() {
        return service_charge_tax;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_formatted() {
        return status_formatted;
    }

    public double getSub_total() {
        return sub_total;
    }

    public double getTotal_price() {
        return total_price;
    }

    public double getTourism_tax() {
        return tourism_tax;
    }

    public boolean isPick_up() {
        return pick_up;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public void setBranch_phone(String branch_phone) {
        this.branch_phone = branch_phone;
    }

    public void setCash_to_be_collected(String cash_to_be_collected) {
        this.cash_to_be_collected = cash_to_be_collected;
    }

    public void setDelivery_fee(double delivery_fee) {
        this.delivery_fee = delivery_fee;
    }

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }

    public void setDelivery_time_format(String delivery_time_format) {
        this.delivery_time_format = delivery_time_format;
    }

    public void setDelivery_to(DeliveryTo delivery_to) {
        this.delivery_to = delivery_to;
    }

    public void setDelivery_to_instructions(String delivery_to_instructions) {
        this.delivery_to_instructions = delivery_to_instructions;
    }

    public void setDriver_image(String driver_image) {
        this.driver_image = driver_image;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItems(List<OrderStatusItem> items) {
        this.items = items;
    }

    public void setLocation_type(int location_type) {
        this.location_type = location_type;
    }

    public void setMunicipality_tax(double municipality_tax) {
        this.municipality_tax = municipality_tax;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder_updates(List<OrderUpdateModel> order_updates) {
        this.order_updates = order_updates;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPick_up(boolean pick_up) {
        this.pick_up = pick_up;
    }

    public void setRestaurant_name(String restaurant_name) {
        this.restaurant_name = restaurant_name;
    }

    public void setService_charge_tax(double service_charge_tax) {
        this.service_charge_tax = service_charge_tax;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus_formatted(String status_formatted) {
        this.status_formatted = status_formatted;
    }

    public void setSub_total(double sub_total) {
        this.sub_total = sub_total;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    public void setTourism_tax(double tourism_tax) {
        this.tourism_tax = tourism_tax;
    }

    /**
     * Returns the same static CREATOR instance that Android's Parcelable lookup uses.
     */
    public static Creator<OrderStatusOrder> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order here is the wire format: the constructor below reads in the same order,
        // so adding, removing or reordering a field on one side only would shift every later read.
        parcel.writeString(delivery_time);
        parcel.writeString(driver_image);
        parcel.writeString(delivery_to_instructions);
        parcel.writeString(phone);
        parcel.writeString(area_id);
        parcel.writeInt(location_type);
        parcel.writeString(delivery_time_format);
        parcel.writeInt(status);
        // writeParcelable records the object's class before its data and also accepts null, so a
        // missing delivery_to survives the round trip as null.
        parcel.writeParcelable(delivery_to, i);
        parcel.writeString(status_formatted);
        parcel.writeDouble(sub_total);
        parcel.writeString(cash_to_be_collected);
        parcel.writeString(branch_phone);
        parcel.writeDouble(total_price);
        parcel.writeString(id);
        parcel.writeString(pay_type);
        // writeTypedList writes -1 in place of a null list, and createTypedArrayList turns that
        // back into null, so null and empty lists stay distinct.
        parcel.writeTypedList(order_updates);
        parcel.writeString(name);
        parcel.writeDouble(delivery_fee);
        parcel.writeString(restaurant_name);
        parcel.writeTypedList(items);
        parcel.writeDouble(service_charge_tax);
        parcel.writeDouble(municipality_tax);
        parcel.writeDouble(tourism_tax);
        // The boolean is stored as one byte, 1 or 0, and the reader treats any nonzero byte as
        // true.
        parcel.writeByte(pick_up ? (byte) 1 : (byte) 0);
    }

    /**
     * No-arg constructor for Gson and for callers that build an order by hand; every field keeps
     * its Java default until it is set.
     */
    public OrderStatusOrder() { }

    /**
     * Used only through CREATOR; each read mirrors the matching write in writeToParcel, step for
     * step.
     */
    protected OrderStatusOrder(Parcel in) {
        delivery_time = in.readString();
        driver_image = in.readString();
        delivery_to_instructions = in.readString();
        phone = in.readString();
        area_id = in.readString();
        location_type = in.readInt();
        delivery_time_format = in.readString();
        status = in.readInt();
        // The DeliveryTo class loader lets the parcel resolve the class name that writeParcelable
        // recorded.
        delivery_to = in.readParcelable(DeliveryTo.class.getClassLoader());
        status_formatted = in.readString();
        sub_total = in.readDouble();
        cash_to_be_collected = in.readString();
        branch_phone = in.readString();
        total_price = in.readDouble();
        id = in.readString();
        pay_type = in.readString();
        // Each element is built by OrderUpdateModel.CREATOR, so this read depends on that class's
        // own field order matching its writeToParcel.
        order_updates = in.createTypedArrayList(OrderUpdateModel.CREATOR);
        name = in.readString();
        delivery_fee = in.readDouble();
        restaurant_name = in.readString();
        items = in.createTypedArrayList(OrderStatusItem.CREATOR);
        service_charge_tax = in.readDouble();
        municipality_tax = in.readDouble();
        tourism_tax = in.readDouble();
        pick_up = in.readByte() != 0;
    }

    /**
     * Android requires a public static final CREATOR field to unparcel this type; newArray is used
     * when arrays of orders are unparcelled and returns a null-filled array of the requested size.
     */
    public static final Creator<OrderStatusOrder> CREATOR = new Creator<OrderStatusOrder>() {
        @Override
        public OrderStatusOrder createFromParcel(Parcel source) {
            return new OrderStatusOrder(source);
        }

        @Override
        public OrderStatusOrder[] newArray(int size) {
            return new OrderStatusOrder[size];
        }
    };
}
