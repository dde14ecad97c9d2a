/*
 * Stand-in for Checkout.com CheckoutKit's CardException (CheckoutKit is not published to any
 * registry). Thrown by Card when a card field is not valid.
 */
package com.checkout.exceptions;

public class CardException extends Exception {

    public CardException(String message) {
        super(message);
    }
}
