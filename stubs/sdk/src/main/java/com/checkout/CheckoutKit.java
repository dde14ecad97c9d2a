/*
 * Stand-in for Checkout.com's CheckoutKit Android SDK (never published to a Maven registry), a
 * card-payment service. createCardToken takes a Card whose fields were already checked (see Card)
 * and answers declined: no card token is issued. Only a test may make it approve, with
 * setApproving(true); nothing in the app calls that. An approved card gets a token made from the
 * card, "card_tok_" + its last four digits + "_" + a random part.
 */
package com.checkout;

import androidx.annotation.VisibleForTesting;

import com.checkout.httpconnector.Response;
import com.checkout.models.Card;
import com.checkout.models.CardTokenResponse;
import com.checkout.models.ResponseError;

import java.util.UUID;

public class CheckoutKit {

    public enum Environment {
        SANDBOX,
        LIVE
    }

    private static volatile boolean approving = false;

    private final String publicKey;
    private final Environment environment;

    private CheckoutKit(String publicKey, Environment environment) {
        this.publicKey = publicKey;
        this.environment = environment;
    }

    public static CheckoutKit getInstance(String publicKey, Environment environment) {
        return new CheckoutKit(publicKey, environment);
    }

    /** Test-only switch; declined is the default. */
    @VisibleForTesting
    public static void setApproving(boolean approve) {
        approving = approve;
    }

    public Response<CardTokenResponse> createCardToken(Card card) {
        if (publicKey == null || publicKey.isEmpty()) {
            return new Response<>(new ResponseError("70000", "Missing public key"), 401);
        }
        if (!approving) {
            return new Response<>(new ResponseError("20005", "Declined - Do not honour"), 402);
        }
        String number = card.getNumber();
        String token = "card_tok_" + number.substring(number.length() - 4) + "_"
                + UUID.randomUUID().toString().replace("-", "");
        return new Response<>(new CardTokenResponse(token), 200);
    }
}
