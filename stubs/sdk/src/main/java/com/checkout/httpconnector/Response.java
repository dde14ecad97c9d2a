/*
 * Stand-in for Checkout.com CheckoutKit's Response (not served here): either a model or, when
 * hasError, an error with its message, as the card screens read them.
 */
package com.checkout.httpconnector;

import com.checkout.models.ResponseError;

public class Response<T> {

    public final T model;
    public final ResponseError error;
    public final boolean hasError;
    public final int httpStatus;

    public Response(T model, int httpStatus) {
        this.model = model;
        this.error = null;
        this.hasError = false;
        this.httpStatus = httpStatus;
    }

    public Response(ResponseError error, int httpStatus) {
        this.model = null;
        this.error = error;
        this.hasError = true;
        this.httpStatus = httpStatus;
    }
}
