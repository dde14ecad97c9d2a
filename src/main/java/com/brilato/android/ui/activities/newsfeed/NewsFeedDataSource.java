/*
 * Feed data that the activity serves by delegating to its presenter.
 */
package com.brilato.android.ui.activities.newsfeed;

import com.appboy.models.cards.Card;

import java.util.List;

public interface NewsFeedDataSource {

    /**
     * Mixed list in which each day's date label is followed by that day's announcement cards.
     */
    List<Object> getFeedItems();

    List<Card> getAdvertisingCards();
}
