package app.ui.listeners;

import com.brilato.android.data.models.savedcredit.CardModel;

import java.util.List;

/**
 * Told about the payment card choice on checkout: a card picked (null when none), a request to add
 * a new card, or a changed card list (null when it is empty).
 */
public interface CardSelectionListener {

    void onCheckoutRequested();

    void onCardSelected(CardModel card);

    default void onCardsChanged(List<CardModel> cards) {
    }
}
