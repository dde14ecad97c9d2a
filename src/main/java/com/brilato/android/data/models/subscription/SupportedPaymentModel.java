/*
 * Holds three integer payment-option values, check_out, credit_card and debit, each with a getter
 * and setter.
 */
package com.brilato.android.data.models.subscription;

public class SupportedPaymentModel {

    /**
     * Fields that are never set read as 0, the Java default for int.
     */
    int check_out,credit_card,debit;

    public int getCheck_out() {
        return check_out;
    }

    public int getCredit_card() {
        return credit_card;
    }

    public int getDebit() {
        return debit;
    }

    public void setCheck_out(int check_out) {
        this.check_out = check_out;
    }

    public void setCredit_card(int credit_card) {
        this.credit_card = credit_card;
    }

    public void setDebit(int debit) {
        this.debit = debit;
    }
}
