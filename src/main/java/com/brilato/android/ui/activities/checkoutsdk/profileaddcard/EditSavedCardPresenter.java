/*
 * Turns the entered details into a CheckoutKit token on an io thread, then passes that token to
 * CarriageRepository.saveCard3dSecure. tokenizeAndSave builds a cold Observable and trims the
 * number. Only createTokenFromUserData subscribes, so the token request starts there. The token
 * arrives on the main thread and triggers the save, and the resulting envelope is routed to
 * open3dSecureWebView, onCardSaved or handleError. Both subscriptions are added to
 * compositeDisposable, and every outcome reaches the screen through mView.
 */
package com.brilato.android.ui.activities.checkoutsdk.profileaddcard;

import android.content.Context;

import com.brilato.android.BasePresenter;
import com.brilato.android.data.models.Envelope;
import com.brilato.android.data.models.savecard3dsecure.SaveCard3DSecure;
import com.checkout.CheckoutKit;
import com.checkout.httpconnector.Response;
import com.checkout.models.Card;
import com.checkout.models.CardTokenResponse;

import app.local.CarriageRepository;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import payment.CheckoutApiKeys;
import io.reactivex.Observable;

/**
 * Tokenizes the card with CheckoutKit, then saves the token with the first six digits and the
 * CVV. The result is either a 3-D Secure redirect or a plain success.
 */
class EditSavedCardPresenter extends BasePresenter<EditSavedCardView> {

    /**
     * Used only to look up the API key inside the token request.
     */
    private Context appContext;
    private CarriageRepository cardApi;
    EditSavedCardPresenter(Context context,CarriageRepository cardApi) {
        this.appContext = context;
        this.cardApi = cardApi;
    }
    private void createTokenFromUserData(
            Observable<String> cardTokenObservable, String card_first_numbers, String cvv) {

            // This subscription is what starts the token request built in createObservable.
            compositeDisposable.add(cardTokenObservable
                    .subscribeWith(new DisposableObserver<String>() {
                @Override
                public void onNext(String cardToken) {
                    // Runs on the main thread because of the observeOn in createObservable.
                    saveCard3dSecureToSystem(cardToken, card_first_numbers, cvv );

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                   // Any tokenizing failure, whether a CheckoutKit error or a thrown exception,
                   // reaches the view as ShowSDKException, and the save step is skipped.
                   mView.ShowSDKException();
                }

                @Override
                public void onComplete() {

                }
            }));

    }
    // keeps only the first six digits of the card number
    private void getFirstNumbers(
            String cardNumber, Observable<String> observableCardToken, String cvv) {
        char[] card_char_array = cardNumber.toCharArray();
        StringBuffer card_first_numbers_buffer = new StringBuffer();
        // For example, "4111111111111111" gives "411111". A number shorter than six characters
        // is kept whole.
        for (int i = 0; i < card_char_array.length; i++) {
            if (i < 6) {
                card_first_numbers_buffer.append(card_char_array[i]);
            }
        }

        createTokenFromUserData(
                observableCardToken, card_first_numbers_buffer.toString(), cvv
        );
    }
    private Observable<String> createObservable(String cardNumber, String cardHolderName, String expiryMonth, String expiryYear, String cvv) {
       return  Observable.<String>create(
                    emitter -> {
                        Card card = null;
                        try {
                            card = new Card(cardNumber,
                                    cardHolderName,
                                    expiryMonth,
                                    expiryYear,
                                    cvv);

                            // The SDK call blocks inside the emitter, and
                            // subscribeOn(Schedulers.io()) keeps it off the main thread. The
                            // environment is fixed to LIVE.
                            Response response = CheckoutKit.getInstance(CheckoutApiKeys.getApiKey(appContext,true), CheckoutKit.Environment.LIVE)
                                    .createCardToken(card);
                            if (response.hasError) {
                                // Wraps the SDK's error message so that onError in
                                // createTokenFromUserData handles it like a thrown exception.
                                emitter.onError(new Throwable(response.error.message));
                            } else {
                                // At most one token is emitted and no completion follows, so the
                                // observer's onNext does all the work.
                                emitter.onNext(((CardTokenResponse) response.model).getCardToken());
                            }

                        } catch (Exception e) {
                            emitter.onError(e);
                        }
                    }
            ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    void tokenizeAndSave(String cardNumber, String cardName, String expiryMonth, String expiryYear, String cvv) {
        // The Observable is built first, but nothing runs until getFirstNumbers passes it on to be
        // subscribed.
        getFirstNumbers(cardNumber,createObservable(cardNumber,cardName,expiryMonth,expiryYear,cvv),cvv);

    }
    private void saveCard3dSecureToSystem(String finalCardToken, String card_first_numbers, String cvv) {

        compositeDisposable.add(cardApi.saveCard3dSecure(finalCardToken, card_first_numbers, cvv)

                .subscribeWith(new DisposableObserver<Envelope<SaveCard3DSecure>>() {
                    @Override
                    public void onNext(Envelope<SaveCard3DSecure> envelope) {

                        // Progress is hidden for every envelope, before the branch picks the
                        // outcome.
                        mView.hideProgress();
                        if (envelope.isSuccessful()) {
                            // A redirect URL means the card still needs 3-D Secure; without one,
                            // the card counts as saved.
                            if (envelope.resultObject.getRedirect_url() != null ) {

                                mView.open3dSecureWebView(envelope.resultObject.getRedirect_url());

                            } else {
                                        mView.onCardSaved();
                            }
                        } else {
                            // Unsuccessful envelopes and stream errors both go to handleError with
                            // false.
                            handleError(envelope.getErrorVerbose(),false);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        handleError(e,false);
                    }

                    @Override
                    public void onComplete() {


                    }
                }));
    }

}
