/*
 * Contract the presenter uses to report a saved card, a tokenizing failure or an error message.
 */
package com.brilato.android.ui.activities.subscription.addchoosecard.addnewcard;

public interface SubscriptionAddNewCardController {

    void payWithCardId(String id,String cvv);

    void ShowSDKException();

    void showErrorMessage(String message);
}
