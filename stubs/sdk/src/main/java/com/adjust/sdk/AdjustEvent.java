/*
 * Stand-in for the Adjust SDK (com.adjust.sdk.AdjustEvent, adjust-android 4.24.1, not served
 * here): an event token with its parameters, revenue and order id.
 */
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustEvent {

    String eventToken;
    Double revenue;
    String currency;
    Map<String, String> callbackParameters = new LinkedHashMap<>();
    Map<String, String> partnerParameters = new LinkedHashMap<>();
    String orderId;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public void addCallbackParameter(String key, String value) {
        if (key != null && !key.isEmpty() && value != null && !value.isEmpty()) {
            callbackParameters.put(key, value);
        }
    }

    public void addPartnerParameter(String key, String value) {
        if (key != null && !key.isEmpty() && value != null && !value.isEmpty()) {
            partnerParameters.put(key, value);
        }
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /** As in Adjust, an event token has six characters. */
    public boolean isValid() {
        return eventToken != null && eventToken.length() == 6;
    }

    /** Stand-in only: what the event carries. */
    public String getEventToken() {
        return eventToken;
    }

    public Map<String, String> getCallbackParameters() {
        return callbackParameters;
    }

    public Map<String, String> getPartnerParameters() {
        return partnerParameters;
    }

    public Double getRevenue() {
        return revenue;
    }

    public String getCurrency() {
        return currency;
    }

    public String getOrderId() {
        return orderId;
    }
}
