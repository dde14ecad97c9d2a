/*
 * Callbacks the presenter uses to hand feed cards to the screen and to hide its loading indicator.
 */
package com.brilato.android.ui.activities.newsfeed;

import android.util.Pair;

import com.appboy.models.cards.Card;

import java.util.List;

interface NewsFeedView {

    /**
     * First element holds the advertising cards and the second holds the announcement cards.
     */
    void showFeed(Pair<List<Card>, List<Card>> cardsPair);

    void hideProgress();
}
