/*
 * Stand-in for Checkout.com CheckoutKit's response error (not served here): the app reads message.
 */
package com.checkout.models;

public class ResponseError {

    public final String errorCode;
    public final String message;

    public ResponseError(String errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }
}
