/*
 * Stand-in for the Braze (Appboy) Android SDK (com.appboy.models.cards.BannerImageCard, not
 * served here): a card that is one image.
 */
package com.appboy.models.cards;

import com.appboy.enums.CardCategory;

import java.util.EnumSet;

public class BannerImageCard extends Card {

    private final String imageUrl;

    public BannerImageCard(String id, String url, long created, EnumSet<CardCategory> categories, String imageUrl) {
        super(id, url, created, categories);
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
