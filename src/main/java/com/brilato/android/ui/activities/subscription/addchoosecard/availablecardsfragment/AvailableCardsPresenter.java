/*
 * Loads the user's saved cards from the repository, sorts them, makes sure the stored default card
 * id names one of them, and reports the result to the attached view. getUserSaveCards starts the
 * load, and its observer is added to the inherited compositeDisposable. Successful results go
 * through handleAvailableCardsRepose to showCardList or showNoCardsAvailable. cardModels keeps the
 * sorted list so the fragment can turn a pager index back into a card.
 */
package com.brilato.android.ui.activities.subscription.addchoosecard.availablecardsfragment;

import com.brilato.android.BasePresenter;
import com.brilato.android.app.CarriageApplication;
import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.Envelope;
import com.brilato.android.data.models.savedcredit.CardModel;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import logging.AppLogger;

import app.local.CarriageRepository;

public class AvailableCardsPresenter extends BasePresenter<AvailableCardsController> {

    /**
     * Replaced by the sorted list on each non-empty load. It starts empty, so the fragment's
     * isEmpty check is valid before any data arrives.
     */
    List<CardModel> cardModels = new ArrayList<>();

    /**
     * If no card id matches the stored default (compared case-insensitively), the first card
     * becomes the default; an empty list writes nothing. For ids a and b with a stored default of
     * B, b matches and nothing is written.
     */
    private void checkDefaultCard(List<CardModel> list) {
        boolean isFound = false;
        for (CardModel cardModel : list)
            if (cardModel.getId().equalsIgnoreCase(Preferences.getInstance(CarriageApplication.getContext()).getDefaultCardId())) {
                isFound = true;
                break;
            }
        if (!isFound)
            if (!list.isEmpty())
                Preferences.getInstance(CarriageApplication.getContext()).setDefaultCardId(list.get(0).getId());
    }

    /**
     * Exceptions from sorting or from the view are only logged. The spinner is already hidden by
     * then, but neither the list nor the empty view appears.
     */
    private void handleAvailableCardsRepose(List<CardModel> cardModel) {
        try {
            if (!cardModel.isEmpty()) {
                cardModels = CardsUtils.sortCards(CarriageApplication.getContext(), cardModel);
                checkDefaultCard(cardModels);
                mView.showCardList(cardModels);
            } else {
                mView.showNoCardsAvailable();
            }
        } catch (Exception e) {
            AppLogger.log(e);
        }
    }

    /**
     * Moves each card whose id matches the default to the front and keeps the others in their
     * order.
     */
    private List<CardModel> sortCardModels(List<CardModel> cardModels) {
        List<CardModel> list = new ArrayList<>();
        for (CardModel model : cardModels)
            if (model.getId().equalsIgnoreCase(Preferences.getInstance(CarriageApplication.getContext()).getDefaultCardId()))
                list.add(0, model);
            else
                list.add(model);
        return list;
    }


    public CardModel getSelectedCardModel(int position) {
        return cardModels.get(position);
    }

    void getUserSaveCards() {
        mView.showLoading();
        compositeDisposable.add(CarriageRepository.getInstance().getCards().subscribeWith(new DisposableObserver<Envelope<List<CardModel>>>() {
            @Override
            public void onNext(Envelope<List<CardModel>> cardModel) {
                // The view is checked before use so that a response arriving with no attached view
                // is ignored.
                if (mView != null) {
                    mView.hideLoading();
                    if (cardModel.isSuccessful()) {
                        handleAvailableCardsRepose(cardModel.getResultObject());
                    } else {
                        handleError(cardModel.getErrorVerbose(), false);
                        mView.showErrorMessage(cardModel.getErrorVerbose());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // On a stream error the spinner is hidden and the empty state is shown.
                if (mView != null) {
                    mView.hideLoading();
                    mView.showNoCardsAvailable();
                }
            }

            @Override
            public void onComplete() {

            }
        }));
    }
}
