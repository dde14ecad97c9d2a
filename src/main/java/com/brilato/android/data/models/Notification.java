package com.brilato.android.data.models;

/**
 * An order notification as the push message carries it (JSON): its text, the order, the order's
 * status and whether it is a delivery order.
 */
public class Notification {
    private String message;
    private int order_id;
    private int status;
    private boolean delivery_type;

    public String getMessage() {
        return message;
    }

    public int getOrderId() {
        return order_id;
    }

    public int getStatus() {
        return status;
    }

    public boolean isDelivery_type() {
        return delivery_type;
    }
}
