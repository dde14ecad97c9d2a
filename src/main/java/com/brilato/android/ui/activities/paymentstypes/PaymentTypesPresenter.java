/*
 * Presenter behind the payment-types fragment that loads saved cards and the country list and
 * reports them to the attached view. The default card id kept in Preferences is checked against
 * the saved cards and reassigned to the first card when none matches. The cards are then ordered
 * so the default comes first and are cached for getSavedCards. Country results refill
 * PaymentTypeStore for the stored country. Each subscription goes into compositeDisposable from
 * BasePresenter.
 */
package com.brilato.android.ui.activities.paymentstypes;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import app.local.CarriageRepository;
import app.local.LocalDataStore;

import com.brilato.android.BasePresenter;
import com.brilato.android.app.CarriageApplication;
import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.Envelope;
import com.brilato.android.data.models.countrymodels.CountryModel;
import com.brilato.android.data.models.countrymodels.CountryResponse;
import com.brilato.android.data.models.savedcredit.CardModel;

import java.util.ArrayList;
import java.util.List;

public class PaymentTypesPresenter extends BasePresenter<PaymentTypesView> {

    private CarriageRepository apiService;

    /**
     * Starts empty, so getSavedCards never returns null before the first load; each load replaces
     * the list rather than changing it.
     */
    private List<CardModel> savedCards = new ArrayList<>();

    PaymentTypesPresenter(CarriageRepository apiService) {
        this.apiService = apiService;
    }

    /**
     * Comparison is case-insensitive, and a null stored id matches nothing. With default "b" and
     * cards [a, c], "a" becomes the default; an empty list leaves the preference unchanged.
     */
    private void checkDefaultCard(List<CardModel> cardModels) {

        boolean defaultExists = false;
        for (CardModel cardModel : cardModels) {
            if (cardModel.getId()
                    .equalsIgnoreCase(Preferences.getInstance(CarriageApplication.context).getDefaultCardId())) {
                defaultExists = true;
                break;
            }
        }

        if (!defaultExists) {
            if (!cardModels.isEmpty()) {

                Preferences.getInstance(CarriageApplication.context)
                        .setDefaultCardId(cardModels.get(0).getId());

            }
        }
    }

    /**
     * Runs after checkDefaultCard, so a default exists whenever cards do; for example, [a, b, c]
     * with default b gives [b, a, c], and the others keep their order.
     */
    private List<CardModel> sortCardModels(List<CardModel> cardModels) {

        List<CardModel> sortedList = new ArrayList<>();

        for (CardModel cardModel : cardModels) {
            if (cardModel.getId().equalsIgnoreCase(Preferences.getInstance(CarriageApplication.context)
                    .getDefaultCardId())) {
                sortedList.add(0, cardModel);
            } else {
                sortedList.add(cardModel);
            }
        }

        return sortedList;
    }

    public List<CardModel> getSavedCards() {
        return savedCards;
    }

    void getUserSaveCards() {

        // Uses the repository singleton, not the apiService given to the constructor.
        Disposable disposable = CarriageRepository.getInstance()
                .getCards()
                .subscribeWith(new DisposableObserver<Envelope<List<CardModel>>>() {
                    @Override
                    public void onNext(Envelope<List<CardModel>> envelope) {

                        // Unsuccessful envelopes and errors leave the cached cards and the view as
                        // they were.
                        if (envelope.isSuccessful()) {
                            checkDefaultCard(envelope.getResultObject());
                            savedCards = sortCardModels(envelope.getResultObject());
                            mView.showCardList(savedCards);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        compositeDisposable.add(disposable);
    }

    /**
     * The fragment calls this only when the store is empty; there is no retry here, and errors are
     * printed.
     */
    void fetchPaymentTypes() {
        Disposable disposable = apiService.getCountries("")
                .subscribeWith(new DisposableObserver<Envelope<CountryResponse>>() {
                    @Override
                    public void onNext(Envelope<CountryResponse> envelope) {
                        if (envelope.isSuccessful()) {
                            // showPaymentTypes is called for each matching country; unlike
                            // PaymentTypeStore.applyCountries, this leaves checkoutEnabled
                            // unchanged.
                            for (CountryModel countryModel : envelope.getResultObject().getCountries()) {
                                if (LocalDataStore.getCountry() != null
                                        && countryModel.getId() == LocalDataStore.getCountry().getId()) {
                                    PaymentTypeStore.paymentTypes.clear();
                                    PaymentTypeStore.paymentTypes.addAll(countryModel.getPayment());
                                    mView.showPaymentTypes();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        compositeDisposable.add(disposable);
    }
}
