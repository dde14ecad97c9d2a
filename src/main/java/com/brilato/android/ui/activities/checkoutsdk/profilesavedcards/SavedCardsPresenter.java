/*
 * Loads the saved cards from the repository and deletes one on request, reporting progress and
 * results to the attached SavedCardsView. Every subscription is added to the inherited composite
 * disposable. A delete shows progress, and a successful response triggers a fresh load; that
 * load's result hides progress and shows the list. Before the list reaches the view,
 * checkDefaultCard makes sure the stored default card id matches a card in the list.
 */
package com.brilato.android.ui.activities.checkoutsdk.profilesavedcards;

import io.reactivex.disposables.Disposable;

import com.brilato.android.BasePresenter;
import com.brilato.android.app.CarriageApplication;
import app.local.CarriageRepository;
import com.brilato.android.data.local.Preferences;
import com.brilato.android.data.models.Envelope;
import com.brilato.android.data.models.savedcredit.CardModel;

import java.util.List;

/**
 * A presenter that loads the list of saved cards and deletes a card on request.
 */
public class SavedCardsPresenter extends BasePresenter<SavedCardsView> {

    /**
     * When the delete succeeds, the progress shown here is hidden by the load that follows.
     */
    void deleteCard(String id) {
        mView.showProgress();
        // doOnError passes the error to handleError before it reaches the subscriber, whose error
        // consumer then only prints the stack trace.
        Disposable deleteCard = CarriageRepository.getInstance().deleteCard(id)
                .doOnError(this::onDeleteError)
                .subscribe(this::onDeleteResponse, Throwable::printStackTrace);
        compositeDisposable.add(deleteCard);
    }

    private void onDeleteError(Throwable throwable) throws Exception {
        handleError(throwable, false);
    }

    /**
     * A response that arrives but is not successful is not followed by a reload. Its verbose error
     * goes to handleError instead.
     */
    private void onDeleteResponse(Envelope envelope) throws Exception {
        if (envelope.isSuccessful()) {
            loadSavedCards();
        } else {
            handleError(envelope.getErrorVerbose(), false);
        }
    }

    /**
     * Does not call showProgress itself, so whatever progress is visible was shown by the caller.
     */
    void loadSavedCards() {
        compositeDisposable.add(CarriageRepository.getInstance().getCards()
                .subscribeWith(new io.reactivex.observers.DisposableObserver<Envelope<List<CardModel>>>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.hideProgress();
                        handleError(e, false);
                    }

                    @Override
                    public void onNext(Envelope<List<CardModel>> listEnvelope) {
                        // Progress is hidden before success is checked, so it disappears on both
                        // outcomes.
                        mView.hideProgress();
                        if (listEnvelope.isSuccessful()) {
                            // The default card is settled before the list is handed to the view.
                            checkDefaultCard(listEnvelope.getResultObject());
                            mView.showCards(listEnvelope.getResultObject());
                        } else {
                            // The second argument is true here but false on both delete paths;
                            // handleError decides what that flag changes.
                            handleError(listEnvelope.getErrorVerbose(), true);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));

    }

    // Falls back to the first card when the stored default card is not in the list.
    private void checkDefaultCard(List<CardModel> resultObject) {
        // Example: stored default "b" with cards a and b means b is found and nothing changes.
        // Stored default "z" with cards a and b sets the default to "a". An empty list writes
        // nothing.
        boolean foundCard = false;
        for (CardModel card : resultObject) {
            // The comparison ignores case, and the stored id is read from preferences again on
            // each iteration. Each card id must be non-null.
            if (card.getId().equalsIgnoreCase(Preferences.getInstance(CarriageApplication.context).getDefaultCardId())) {
                foundCard = true;
                break;
            }
        }
        if (!foundCard && !resultObject.isEmpty()) {
            String id = resultObject.get(0).getId();
            Preferences.getInstance(CarriageApplication.context).setDefaultCardId(id);
        }
    }
}
