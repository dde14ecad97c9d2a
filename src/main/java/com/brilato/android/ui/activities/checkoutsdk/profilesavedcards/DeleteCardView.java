package com.brilato.android.ui.activities.checkoutsdk.profilesavedcards;

/**
 * Views that can confirm the delete card operation
 */
public interface DeleteCardView {

    /**
     * Receives the id of the card that is deleted if confirmed.
     */
    void showDeleteConfirmation(String id);
}
