/*
 * Callback receiving a signed price change when a choice is ticked or unticked.
 */
package com.brilato.android.ui.activities.itemoptions;

public interface OnPriceChangeListener {
    public void onPriceChanged(double price);
}
