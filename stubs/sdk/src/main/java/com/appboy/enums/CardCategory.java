/*
 * Stand-in for the Braze (Appboy) Android SDK (com.appboy.enums.CardCategory, not served here).
 */
package com.appboy.enums;

public enum CardCategory {
    ADVERTISING,
    ANNOUNCEMENTS,
    NEWS,
    SOCIAL,
    NO_CATEGORY
}
