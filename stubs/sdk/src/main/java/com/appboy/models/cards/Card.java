/*
 * Stand-in for the Braze (Appboy) Android SDK (com.appboy.models.cards.Card, not served here): a
 * news-feed card with its read, viewed and clicked state.
 */
package com.appboy.models.cards;

import com.appboy.enums.CardCategory;

import java.util.EnumSet;

public class Card {

    private final String id;
    private final String url;
    private final long created;
    private final EnumSet<CardCategory> categories;
    private boolean read;
    private boolean viewed;
    private boolean clicked;

    /** Stand-in only: Braze builds cards from the feed it downloads. */
    public Card(String id, String url, long created, EnumSet<CardCategory> categories) {
        this.id = id;
        this.url = url;
        this.created = created;
        this.categories = categories == null || categories.isEmpty() ? EnumSet.of(CardCategory.NO_CATEGORY) : EnumSet.copyOf(categories);
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    /** Creation time in seconds since the epoch. */
    public long getCreated() {
        return created;
    }

    public EnumSet<CardCategory> getCategories() {
        return EnumSet.copyOf(categories);
    }

    public boolean isRead() {
        return read;
    }

    public void setIsRead(boolean read) {
        this.read = read;
    }

    public boolean getViewed() {
        return viewed;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    public boolean isClicked() {
        return clicked;
    }

    public boolean logClick() {
        clicked = true;
        return true;
    }

    public boolean logImpression() {
        viewed = true;
        return true;
    }
}
