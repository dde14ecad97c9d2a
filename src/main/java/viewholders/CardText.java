/*
 * Joins a saved card's payment method, masked last four digits and expiry into one label. It
 * leaves out the method or digits when null, and the expiry when its month is null.
 */
package viewholders;

import com.brilato.android.data.models.savedcredit.CardModel;

/**
 * The one-line text of a saved card, e.g. "Visa **** 4242  08/27".
 */
public class CardText {

    public static String of(CardModel card) {
        String method = card.getPaymentMethod() == null ? "" : card.getPaymentMethod() + " ";
        String expiry = card.getExpiryMonth() == null ? "" : "  " + card.getExpiryMonth() + "/" + card.getExpiryYear();
        return method + "**** " + (card.getLast4() == null ? "" : card.getLast4()) + expiry;
    }
}
