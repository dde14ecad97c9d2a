/*
 * Stand-in for PageIndicatorView's AnimationType (com.rd, not served here): the type the app sets
 * and the default.
 */
package com.rd.animation.type;

public enum AnimationType {
    NONE,
    THIN_WORM
}
