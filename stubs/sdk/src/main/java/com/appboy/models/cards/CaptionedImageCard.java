/*
 * Stand-in for the Braze (Appboy) Android SDK (com.appboy.models.cards.CaptionedImageCard, not
 * served here): a card with an image, a title and a description.
 */
package com.appboy.models.cards;

import com.appboy.enums.CardCategory;

import java.util.EnumSet;

public class CaptionedImageCard extends Card {

    private final String imageUrl;
    private final String title;
    private final String description;

    public CaptionedImageCard(String id, String url, long created, EnumSet<CardCategory> categories,
                              String imageUrl, String title, String description) {
        super(id, url, created, categories);
        this.imageUrl = imageUrl;
        this.title = title;
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
