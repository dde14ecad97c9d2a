/*
 * Callback for a tapped card, giving its id and whether paying needs a CVV.
 */
package com.brilato.android.ui.activities.subscription.addchoosecard.availablecardsfragment;

public interface OnSelectedCardId {
        void onSelectedCardId(String id,boolean isCvvRequired);
    }
