/*
 * Stand-in for the Braze (Appboy) Android SDK (com.appboy.events.FeedUpdatedEvent, not served
 * here): the news-feed cards handed to feed subscribers after a refresh.
 */
package com.appboy.events;

import com.appboy.enums.CardCategory;
import com.appboy.models.cards.Card;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the card list it is given; each getFeedCards call returns a new list, filtered to cards in
 * the category when one is passed.
 */
public final class FeedUpdatedEvent {

    private final List<Card> feedCards;
    private final String userId;
    private final boolean fromOfflineStorage;
    private final long timestamp;

    public FeedUpdatedEvent(List<Card> feedCards, String userId, boolean fromOfflineStorage, long timestamp) {
        this.feedCards = feedCards;
        this.userId = userId;
        this.fromOfflineStorage = fromOfflineStorage;
        this.timestamp = timestamp;
    }

    public List<Card> getFeedCards() {
        return new ArrayList<>(feedCards);
    }

    /** The cards in this category. */
    public List<Card> getFeedCards(CardCategory category) {
        List<Card> cards = new ArrayList<>();
        for (Card card : feedCards) {
            if (card.getCategories().contains(category)) cards.add(card);
        }
        return cards;
    }

    public int getUnreadCardCount() {
        int unread = 0;
        for (Card card : feedCards) {
            if (!card.isRead()) unread++;
        }
        return unread;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isFromOfflineStorage() {
        return fromOfflineStorage;
    }

    public long getLastUpdatedInSecondsFromEpoch() {
        return timestamp;
    }
}
