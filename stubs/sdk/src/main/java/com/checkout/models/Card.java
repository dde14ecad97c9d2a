/*
 * Stand-in for Checkout.com CheckoutKit's Card (not served here). Checks the fields as the SDK
 * does before a card can be tokenized: the number by the Luhn check, an expiry month that has not
 * passed, and a CVV of the length the card's scheme uses (4 for American Express, else 3).
 */
package com.checkout.models;

import com.checkout.exceptions.CardException;

import java.util.Calendar;

public class Card {

    private final String number;
    private final String name;
    private final String expiryMonth;
    private final String expiryYear;
    private final String cvv;

    public Card(String number, String name, String expiryMonth, String expiryYear, String cvv) throws CardException {
        this.number = digits(number);
        this.name = name;
        this.expiryMonth = expiryMonth == null ? "" : expiryMonth.trim();
        this.expiryYear = expiryYear == null ? "" : expiryYear.trim();
        this.cvv = cvv == null ? "" : cvv.trim();
        if (!luhnValid(this.number)) {
            throw new CardException("Invalid card number");
        }
        if (!expiryValid(this.expiryMonth, this.expiryYear)) {
            throw new CardException("Invalid expiry date");
        }
        if (!this.cvv.matches("\\d+") || this.cvv.length() != (isAmex(this.number) ? 4 : 3)) {
            throw new CardException("Invalid CVV");
        }
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public String getExpiryMonth() {
        return expiryMonth;
    }

    public String getExpiryYear() {
        return expiryYear;
    }

    public String getCvv() {
        return cvv;
    }

    private static String digits(String number) {
        return number == null ? "" : number.replaceAll("[\\s-]", "");
    }

    private static boolean isAmex(String number) {
        return number.startsWith("34") || number.startsWith("37");
    }

    static boolean luhnValid(String number) {
        if (!number.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        boolean doubled = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int digit = number.charAt(i) - '0';
            if (doubled) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }

    /** The card is valid through the last day of its expiry month; a 2-digit year means 20yy. */
    static boolean expiryValid(String month, String year) {
        if (!month.matches("\\d{1,2}") || !year.matches("\\d{2}|\\d{4}")) {
            return false;
        }
        int m = Integer.parseInt(month);
        int y = Integer.parseInt(year);
        if (year.length() == 2) {
            y += 2000;
        }
        if (m < 1 || m > 12) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        int thisMonth = now.get(Calendar.MONTH) + 1;
        return y > thisYear || (y == thisYear && m >= thisMonth);
    }
}
