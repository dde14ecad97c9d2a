/*
 * Holds a zero NONE constant and a one-element array of attribute resource ids.
 */
package app.resources;

public final class ResourceIds {
    public static final int NONE = 0;

    // Attribute resource ids.
    public static final int[] IDS = {
            2130969403
    };
}
