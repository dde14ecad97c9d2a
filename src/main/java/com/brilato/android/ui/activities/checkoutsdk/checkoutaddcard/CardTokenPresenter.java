/*
 * Turns card details into a token through the Checkout SDK away from the main thread, and reports
 * the result to the attached CardTokenListener on the main thread. getCardToken clears earlier
 * subscriptions, builds the observable and subscribes to it. On success the listener gets the
 * token together with the card number as it was entered. Any error, whether from an SDK response
 * or a thrown exception, becomes onCardTokenError without its message.
 */
package com.brilato.android.ui.activities.checkoutsdk.checkoutaddcard;

import com.brilato.android.BasePresenter;
import com.brilato.android.app.CarriageApplication;
import com.checkout.CheckoutKit;
import com.checkout.httpconnector.Response;
import com.checkout.models.Card;
import com.checkout.models.CardTokenResponse;

import payment.CheckoutApiKeys;
import io.reactivex.Observable;

class CardTokenPresenter extends BasePresenter<CardTokenListener> {


    /**
     * subscribeOn with the io scheduler runs the blocking createCardToken call on an IO thread.
     * observeOn with the main thread lets the callbacks touch views.
     */
    private Observable<String> createObservable(String cardNumber, String cardHolderName, String cardExpiryMonth, String cardExpiryYear, String cardCvv) {
        return Observable.<String>create(emitter -> {
            try {
                Card card = new Card(cardNumber, cardHolderName, cardExpiryMonth, cardExpiryYear, cardCvv);
                // Uses the LIVE environment with the key from CheckoutApiKeys.
                CheckoutKit ckoutKit = CheckoutKit.getInstance(CheckoutApiKeys.getApiKey(CarriageApplication.context, false), CheckoutKit.Environment.LIVE);
                Response tokenResponse = ckoutKit.createCardToken(card);
                if (tokenResponse.hasError) {
                    // An SDK error becomes a Throwable carrying the response's error message.
                    emitter.onError(new Throwable(tokenResponse.error.message));
                } else {
                    // Assumes that a successful response's model is a CardTokenResponse.
                    String token = ((CardTokenResponse) tokenResponse.model).getCardToken();
                    emitter.onNext(token);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                emitter.onError(ex);
            }
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    private void subscribeToToken(Observable<String> observable, String cardNumber) {
        io.reactivex.disposables.Disposable disposable = observable.subscribeWith(new io.reactivex.observers.DisposableObserver<String>() {
            @Override
            public void onError(Throwable e) {
                // The cause is dropped, so the view only learns that the request failed.
                mView.onCardTokenError();
            }

            @Override
            public void onNext(String token) {
                // The card number comes from getCardToken, not from the SDK response.
                mView.onCardTokenCreated(token, cardNumber);
            }

            @Override
            public void onComplete() {

            }
        });
        // Adding the subscription to the composite lets the next getCardToken call clear it.
        if (compositeDisposable != null) {
            compositeDisposable.add(disposable);
        }
    }

    void getCardToken(String cardNumber, String cardHolderName, String cardExpiryMonth, String cardExpiryYear, String cardCvv) {
        // Disposes any request still running, so only the latest one reaches the view. clear still
        // lets new subscriptions be added afterwards.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        Observable<String> tokenObservable = createObservable(cardNumber, cardHolderName, cardExpiryMonth, cardExpiryYear, cardCvv);
        subscribeToToken(tokenObservable, cardNumber);
    }
}
