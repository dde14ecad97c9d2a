/*
 * Turns raw card details into a saved card: a Checkout kit token is created off the main thread,
 * then the token, the first six card characters and the CVV go to
 * CarriageRepository.saveCard3DSecure2. The chain starts at getCardToken and runs through
 * getFirstNumbers and createTokenFromUserData to saveCard3dSecureToSystem, each step calling the
 * next. Both subscriptions are added to the inherited compositeDisposable, and results reach the
 * view only through mView: payWithCardId on success, ShowSDKException when tokenizing fails and
 * showErrorMessage when saving fails.
 */
package com.brilato.android.ui.activities.subscription.addchoosecard.addnewcard;

import com.brilato.android.BasePresenter;
import com.brilato.android.app.CarriageApplication;
import com.brilato.android.data.models.Envelope;
import com.brilato.android.data.models.savecard3dsecure.SaveCard3DSecure;
import com.brilato.qatar.R;
import com.checkout.CheckoutKit;
import com.checkout.httpconnector.Response;
import com.checkout.models.Card;
import com.checkout.models.CardTokenResponse;

import app.local.CarriageRepository;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import payment.CheckoutApiKeys;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

public class SubscriptionAddNewCardPresenter extends BasePresenter<SubscriptionAddNewCardController> {


    private Observable<String> createObservable(String cardNumber, String cardHolderName, String month, String year, String cvv) {

        // Nothing runs until subscription; the blocking token call then runs on an io thread and
        // its result is delivered on the main thread.
        return Observable.<String>create(subscriber -> {
            try {
                Card card = new Card(cardNumber, cardHolderName, month, year, cvv);
                Response<CardTokenResponse> response = CheckoutKit.getInstance(CheckoutApiKeys.getApiKey(CarriageApplication.context,true), CheckoutKit.Environment.LIVE).createCardToken(card);

                if (response.hasError) {
                    // The kit's error message is wrapped here, but the observer ignores it and
                    // shows the fixed invalid card snackbar.
                    subscriber.onError(new Throwable(response.error.message));
                } else {
                    CardTokenResponse responseModel = response.model;
                    subscriber.onNext(responseModel.getCardToken());
                }

            } catch (Exception e) {
                e.printStackTrace();
                subscriber.onError(e);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    private void createTokenFromUserData(Observable<String> myObservable, String stringSixNumbers, String cvv) {
        compositeDisposable.add(myObservable.subscribeWith(new DisposableObserver<String>() {

            @Override
            public void onNext(String token) {
                // The token call emits at most once, so each click starts one save request.
                saveCard3dSecureToSystem(token, stringSixNumbers, cvv);
            }

            @Override
            public void onError(Throwable e) {
                // Any tokenizing error, including exceptions thrown by the kit, ends here.
                mView.ShowSDKException();
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    private void saveCard3dSecureToSystem(String token, String stringSixNumbers, String cvv) {
        compositeDisposable.add(CarriageRepository.getInstance().saveCard3DSecure2(token, stringSixNumbers, cvv)
                .subscribeWith(new DisposableObserver<Envelope<SaveCard3DSecure>>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Network or parse failures are passed to handleError and then shown as
                        // the generic error string.
                        handleError(e, false);
                        mView.showErrorMessage(CarriageApplication.context.getString(R.string.generic_error));

                    }

                    @Override
                    public void onNext(Envelope<SaveCard3DSecure> saveCard3dSecureEnvelope) {
                        // An unsuccessful envelope shows the server's error message.
                        if (saveCard3dSecureEnvelope.isSuccessful()) {
                            // Only a successful envelope that has a result object yields a card
                            // id; a successful but empty one shows the verbose error text.
                            if (saveCard3dSecureEnvelope.resultObject!=null){
                                //save card to system and pay with it
                                mView.payWithCardId(saveCard3dSecureEnvelope.getResultObject().getCard().getId(),cvv);
                            }else {
                                mView.showErrorMessage(saveCard3dSecureEnvelope.getErrorVerbose());
                            }
                        } else {
                            mView.showErrorMessage(saveCard3dSecureEnvelope.getErrorVerbose());
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    void getCardToken(String cardNumber, String cardHolderName, String month, String year, String cvv) {
        getFirstNumbers(cardNumber, createObservable(cardNumber, cardHolderName, month, year, cvv), cvv);
    }

    /**
     * Takes the card's first characters, e.g. "1234567890" gives "123456", while a shorter number
     * such as "1234" is kept whole; the prefix and CVV travel with the token observable to the
     * save step.
     */
    void getFirstNumbers(String cardNumber, Observable<String> myObservable, String cvv) {
        // This copies at most the first six characters of the card number.
        char[] stringSixNumbers = cardNumber.toCharArray();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < stringSixNumbers.length && i < 6; i++) {
            buffer.append(stringSixNumbers[i]);
        }
        createTokenFromUserData(myObservable, buffer.toString(), cvv);
    }

}
