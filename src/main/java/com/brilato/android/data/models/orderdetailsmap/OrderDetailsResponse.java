/*
 * Carries the single OrderDetailsMapOrder that Gson reads from the JSON key order; the field is
 * package-private.
 */
package com.brilato.android.data.models.orderdetailsmap;

import com.google.gson.annotations.SerializedName;

public class OrderDetailsResponse {
    @SerializedName("order")
    OrderDetailsMapOrder order;

    public OrderDetailsMapOrder getOrder() {
        return order;
    }

    public void setOrder(OrderDetailsMapOrder order) {
        this.order = order;
    }


}
